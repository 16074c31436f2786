// Stand-in for the upload API (uploads/create, commit, cancel) and the upload server (create_file, new_slice, upload_slice, check, slices, reset_slice).
package standin;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

final class Uploads {

    static final class Session {
        final Accounts.User owner;
        final Map<String, String> info;
        byte[] data;
        int sliceLength;
        /** Per slice: 0 free, 1 handed out, 2 stored. */
        int[] slices;

        Session(Accounts.User owner, Map<String, String> info) {
            this.owner = owner;
            this.info = info;
        }
    }

    private static final Map<String, Session> sessions = new HashMap<String, Session>();

    private Uploads() {
    }

    static void init() {
        sessions.clear();
        Server.route("uploads/create.json", req -> {
            Accounts.User me = req.me();
            req.need("file_name");
            long size = Long.parseLong(req.need("file_size"));
            Session session = new Session(me, new HashMap<String, String>(req.params));
            String instant = "no";
            for (Videos.Video video : Videos.videos) {
                if (video.data.length == size && md5(video.data).equalsIgnoreCase(req.get("file_md5"))) {
                    session.data = video.data.clone();
                    session.slices = new int[0];
                    instant = "yes";
                }
            }
            String token = Accounts.hex(12);
            sessions.put(token, session);
            return Server.obj("upload_token", token, "upload_server_uri", "127.0.0.1:" + Server.port(),
                    "instant_upload_ok", instant);
        });
        Server.route("create_file", req -> {
            Session session = session(req);
            int size = Integer.parseInt(req.need("file_size"));
            session.sliceLength = Math.max(1, req.num("slice_length", 1024)) * 1024;
            session.data = new byte[size];
            session.slices = new int[(size + session.sliceLength - 1) / session.sliceLength];
            return new Server.Raw(Server.obj());
        });
        Server.route("new_slice", req -> new Server.Raw(next(session(req))));
        Server.route("upload_slice", req -> {
            Session session = session(req);
            int index = req.num("slice_task_id", 0) - 1;
            int offset = req.num("offset", -1);
            CRC32 crc = new CRC32();
            crc.update(req.body);
            if (index < 0 || index >= session.slices.length || session.slices[index] == 0
                    || offset != index * session.sliceLength || offset + req.body.length > session.data.length
                    || req.body.length != req.num("length", -1)
                    || !Long.toHexString(crc.getValue()).equals(req.get("crc"))) {
                throw new Server.Fail(400, 120010221, "slice rejected");
            }
            System.arraycopy(req.body, 0, session.data, offset, req.body.length);
            session.slices[index] = 2;
            return new Server.Raw(next(session));
        });
        Server.route("check", req -> {
            Session session = session(req);
            int free = 0;
            for (int status : session.slices) {
                free += status == 0 ? 1 : 0;
            }
            return new Server.Raw(Server.obj("status", done(session) ? 1 : 2, "empty_tasks", free,
                    "transferred", transferred(session), "upload_server_ip", "127.0.0.1"));
        });
        Server.route("slices", req -> {
            Session session = session(req);
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < session.slices.length; i++) {
                list.add(Server.obj("sid", String.valueOf(i + 1), "status", session.slices[i]));
            }
            return new Server.Raw(Server.obj("slices", list));
        });
        Server.route("reset_slice", req -> {
            Session session = session(req);
            for (String id : req.get("slice_task_id").split(",")) {
                try {
                    int index = Integer.parseInt(id) - 1;
                    if (session.slices[index] == 1) {
                        session.slices[index] = 0;
                    }
                } catch (RuntimeException e) {
                    // an empty or unknown id resets nothing
                }
            }
            return new Server.Raw(Server.obj());
        });
        Server.route("uploads/commit.json", req -> {
            Session session = session(req);
            if (session.owner != req.me()) {
                throw new Server.Fail(403, 40300, "not yours");
            }
            if (session.data == null || !done(session)) {
                throw new Server.Fail(400, 120010210, "slices missing");
            }
            String md5 = session.info.get("file_md5");
            if (md5 != null && !md5.isEmpty() && !md5(session.data).equalsIgnoreCase(md5)) {
                sessions.remove(req.get("upload_token"));
                throw new Server.Fail(400, 120010223, "md5 mismatch");
            }
            sessions.remove(req.get("upload_token"));
            return Server.obj("vid", Videos.add(session.owner, session.info, session.data).vid);
        });
        Server.route("uploads/cancel.json", req -> {
            sessions.remove(req.need("upload_token"));
            return Server.obj();
        });
    }

    private static Session session(Server.Req req) {
        Session session = sessions.get(req.get("upload_token"));
        if (session == null) {
            throw new Server.Fail(404, 120010005, "no such upload");
        }
        if (session.slices == null && !req.path.equals("create_file")) {
            throw new Server.Fail(400, 120010223, "no file created");
        }
        return session;
    }

    private static boolean done(Session session) {
        for (int status : session.slices) {
            if (status != 2) {
                return false;
            }
        }
        return true;
    }

    private static long transferred(Session session) {
        long bytes = 0;
        for (int i = 0; i < session.slices.length; i++) {
            if (session.slices[i] == 2) {
                bytes += Math.min(session.sliceLength, session.data.length - (long) i * session.sliceLength);
            }
        }
        return bytes;
    }

    /** Hands out the next free slice, or slice 0 when none is left. */
    private static Map<String, Object> next(Session session) {
        for (int i = 0; i < session.slices.length; i++) {
            if (session.slices[i] == 0) {
                session.slices[i] = 1;
                int offset = i * session.sliceLength;
                return Server.obj("slice_task_id", i + 1, "offset", offset,
                        "length", Math.min(session.sliceLength, session.data.length - offset),
                        "transferred", transferred(session), "finished", false);
            }
        }
        return Server.obj("slice_task_id", 0, "offset", 0, "length", 0,
                "transferred", transferred(session), "finished", done(session));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
