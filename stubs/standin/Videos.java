// Stand-in for the videos part of the app's API server: timelines, video info, likes, comments and the play URL and stream.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Videos {

    static final class Video {
        final int id;
        final String vid;
        final Accounts.User owner;
        final long ctime = System.currentTimeMillis() / 1000;
        final Map<String, String> info;
        final byte[] data;
        final Set<String> admirers = new LinkedHashSet<String>();
        final List<Comment> comments = new ArrayList<Comment>();

        Video(int id, Accounts.User owner, Map<String, String> info, byte[] data) {
            this.id = id;
            this.vid = "v" + id;
            this.owner = owner;
            this.info = info;
            this.data = data;
        }
    }

    static final class Comment {
        final int id;
        final Accounts.User from;
        final Accounts.User to;
        final String content;
        final long time = System.currentTimeMillis() / 1000;

        Comment(int id, Accounts.User from, Accounts.User to, String content) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.content = content;
        }
    }

    /** Newest first. */
    static final List<Video> videos = new ArrayList<Video>();
    private static int lastId;
    /** Play sid to {vid, file id, token}. */
    private static final Map<String, String[]> plays = new HashMap<String, String[]>();
    /** Highest friends-timeline id each user has seen. */
    private static final Map<String, Integer> seen = new HashMap<String, Integer>();

    private Videos() {
    }

    static void init() {
        videos.clear();
        plays.clear();
        seen.clear();
        lastId = 0;
        Server.route("timeline/recommends.json", req -> timeline(req, videos));
        Server.route("timeline/friends.json", req -> {
            Accounts.User me = req.me();
            List<Video> list = friendVideos(me, true);
            if (!list.isEmpty() && req.num("before", 0) == 0) {
                seen.put(me.uid, list.get(0).id);
            }
            return timeline(req, list);
        });
        Server.route("timeline/user.json", req -> {
            Accounts.User user = req.get("tuid").isEmpty() ? req.me() : Accounts.users.get(req.get("tuid"));
            if (user == null) {
                throw new Server.Fail(404, 40401, "no such user");
            }
            List<Video> list = new ArrayList<Video>();
            for (Video video : videos) {
                if (video.owner == user) {
                    list.add(video);
                }
            }
            return timeline(req, list);
        });
        Server.route("timeline/friends/check.json", req -> {
            Accounts.User me = req.me();
            List<Video> list = friendVideos(me, false);
            Integer last = seen.get(me.uid);
            return !list.isEmpty() && list.get(0).id > (last == null ? 0 : last) ? "1" : "0";
        });
        Server.route("videos/info.json", req -> json(find(req.need("vid")), req.user()));
        Server.route("videos/delete.json", req -> {
            Video video = find(req.need("vid"));
            if (video.owner != req.me()) {
                throw new Server.Fail(403, 40300, "not the owner");
            }
            videos.remove(video);
            return Server.obj();
        });
        Server.route("videos/admired/add.json", req -> admire(req, true));
        Server.route("videos/admired/delete.json", req -> admire(req, false));
        Server.route("videos/download.json", req -> {
            Video video = find(req.need("vid"));
            String sid = Accounts.hex(8);
            String fileId = "f" + video.id;
            String token = Accounts.hex(4);
            plays.put(sid, new String[] {video.vid, fileId, token});
            return Server.obj("sid", sid, "file_id", fileId, "token", token,
                    "url", Server.url() + "videos/play.json?sid=" + sid);
        });
        Server.route("videos/play.json", req -> {
            String[] play = plays.get(req.get("sid"));
            String ep = Keys.decrypt(req.get("ep"));
            if (play == null || !(req.get("sid") + "_" + play[1] + "_" + play[2]).equals(ep)) {
                throw new Server.Fail(403, 40301, "bad ep");
            }
            return new Server.Raw(find(play[0]).data, "video/mp4");
        });
        Server.route("comments.json", req -> Server.page(find(req.need("vid")).comments, c -> c.id, req,
                c -> Server.obj("id", String.valueOf(c.id), "content", c.content, "time", c.time,
                        "from", Accounts.json(c.from, req.user()),
                        "to", c.to == null ? null : Accounts.json(c.to, req.user()))));
        Server.route("comments/add.json", req -> {
            Accounts.User me = req.me();
            Video video = find(req.need("vid"));
            String content = req.get("content");
            if (content.trim().isEmpty() || content.length() > 100) {
                throw new Server.Fail(400, 40021, "bad comment");
            }
            Accounts.User to = Accounts.users.get(req.get("to_uid"));
            Comment comment = new Comment(++lastId, me, to, content);
            video.comments.add(0, comment);
            if (video.owner != me) {
                People.message(video.owner, 1, me, content, video);
            }
            if (to != null && to != me && to != video.owner) {
                People.message(to, 2, me, content, video);
            }
            return Server.obj("id", String.valueOf(comment.id));
        });
        Server.route("comments/delete.json", req -> {
            Accounts.User me = req.me();
            Video video = find(req.need("vid"));
            for (Comment comment : video.comments) {
                if (String.valueOf(comment.id).equals(req.get("cid"))) {
                    if (comment.from != me && video.owner != me) {
                        throw new Server.Fail(403, 40300, "not yours");
                    }
                    video.comments.remove(comment);
                    return Server.obj();
                }
            }
            throw new Server.Fail(404, 40306, "no such comment");
        });
    }

    static Video find(String vid) {
        for (Video video : videos) {
            if (video.vid.equals(vid)) {
                return video;
            }
        }
        throw new Server.Fail(404, 40305, "no such video");
    }

    static Video add(Accounts.User owner, Map<String, String> info, byte[] data) {
        Video video = new Video(++lastId, owner, info, data);
        videos.add(0, video);
        return video;
    }

    private static List<Video> friendVideos(Accounts.User me, boolean own) {
        List<Video> list = new ArrayList<Video>();
        for (Video video : videos) {
            if (own && video.owner == me || me.friends.containsKey(video.owner.uid)) {
                list.add(video);
            }
        }
        return list;
    }

    private static Server.Page timeline(Server.Req req, List<Video> list) {
        Accounts.User viewer = req.user();
        return Server.page(list, v -> v.id, req,
                v -> Server.obj("id", v.id, "type", "0", "video", json(v, viewer)));
    }

    private static Object admire(Server.Req req, boolean add) {
        Accounts.User me = req.me();
        Video video = find(req.need("vid"));
        if (add && video.admirers.add(me.uid) && video.owner != me) {
            People.message(video.owner, 0, me, "", video);
        } else if (!add) {
            video.admirers.remove(me.uid);
        }
        return Server.obj("is_admired", add, "total_admired", video.admirers.size());
    }

    /** A video as Media reads it. */
    static Map<String, Object> json(Video video, Accounts.User viewer) {
        return Server.obj("vid", video.vid, "cover", Server.url() + "files/" + Shop.COVER,
                "desc", video.info.get("desc"), "location", video.info.get("location"),
                "latitude", video.info.get("latitude"), "longitude", video.info.get("longitude"),
                "ctime", String.valueOf(video.ctime),
                "is_admired", viewer != null && video.admirers.contains(viewer.uid),
                "total_admired", video.admirers.size(), "total_commented", video.comments.size(),
                "user", Accounts.json(video.owner, viewer));
    }
}
