// Stand-in for the accounts part of the app's API server: codes, register, login, reset, user info, avatars, Weibo binding.
package standin;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class Accounts {

    static final class User {
        final String uid;
        final String mobile;
        final String token;
        final long created = System.currentTimeMillis() / 1000;
        String pwd;
        String nickname;
        String birthday;
        String gender;
        String avatarSmall;
        String avatarMiddle;
        /** "0" until the user lets the app upload the phone book ("2"), as the app registers it. */
        String uploadContact = "0";
        /** 0 never bound, 1 unbound, 2 bound (Account.sina_token_type). */
        int sina;
        final Set<String> unlocked = new LinkedHashSet<String>();
        /** Friend uid to the alias this user gave them. */
        final Map<String, String> friends = new LinkedHashMap<String, String>();
        /** The address book: normalised mobile to name. */
        final Map<String, String> contacts = new LinkedHashMap<String, String>();

        User(String uid, String mobile, String token) {
            this.uid = uid;
            this.mobile = mobile;
            this.token = token;
        }
    }

    private static final SecureRandom random = new SecureRandom();
    static final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Mobile to {code, time sent in ms}. */
    private static final Map<String, String[]> codes = new HashMap<String, String[]>();

    private Accounts() {
    }

    static void init() {
        users.clear();
        codes.clear();
        Server.route("users/code/send.json", req -> {
            String mobile = mobile(req.need("mobile"));
            boolean registered = byMobile(mobile) != null;
            // 1 register: only for a new number; 2 recover: only for a known one
            if (registered == "2".equals(req.get("type"))) {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, new String[] {code, String.valueOf(System.currentTimeMillis())});
                System.out.println("standin: verification code " + code + " sent to " + mobile);
            }
            return Server.obj("mobile_register", registered ? 1 : 0);
        });
        Server.route("users/code/valid.json", req -> {
            checkCode(req);
            return Server.obj();
        });
        Server.route("users/register.json", req -> {
            String mobile = mobile(req.need("mobile"));
            String pwd = req.need("pwd");
            String nickname = req.need("nickname");
            checkCode(req);
            if (byMobile(mobile) != null) {
                throw new Server.Fail(400, 40012, "mobile registered");
            }
            User user = new User(String.valueOf(100001 + users.size()), mobile, hex(16));
            user.pwd = pwd;
            user.nickname = nickname;
            edit(user, req);
            users.put(user.uid, user);
            codes.remove(mobile);
            People.joined(user);
            return account(user);
        });
        Server.route("users/login.json", req -> {
            User user;
            if (!req.get("passport").isEmpty()) {
                user = byMobile(mobile(req.get("passport")));
                if (user == null || !user.pwd.equalsIgnoreCase(req.get("pwd"))) {
                    throw new Server.Fail(400, 40018, "wrong mobile or password");
                }
            } else {
                user = users.get(req.need("tuid"));
                if (user == null) {
                    throw new Server.Fail(404, 40401, "no such user");
                }
                if (!user.token.equals(req.get("access_token"))) {
                    throw new Server.Fail(401, 20106400, "token invalid");
                }
            }
            return account(user);
        });
        Server.route("users/password/reset.json", req -> {
            String mobile = mobile(req.need("mobile"));
            String pwd = req.need("new_pwd");
            User user = byMobile(mobile);
            if (user == null) {
                throw new Server.Fail(404, 40401, "no such user");
            }
            checkCode(req);
            codes.remove(mobile);
            user.pwd = pwd;
            return account(user);
        });
        Server.route("users/info.json", req -> {
            User viewer = req.user();
            User user = users.get(req.get("tuid").isEmpty() ? req.get("uid") : req.get("tuid"));
            if (user == null) {
                throw new Server.Fail(404, 40401, "no such user");
            }
            return json(user, viewer);
        });
        Server.route("users/info/update.json", req -> {
            User user = req.me();
            if (!req.get("nickname").isEmpty()) {
                user.nickname = req.get("nickname");
            }
            edit(user, req);
            return account(user);
        });
        Server.route("users/avatar/upload.json", req -> {
            byte[] image = req.parts.get("file");
            if (image == null || image.length == 0) {
                throw new Server.Fail(400, 40004, "missing file");
            }
            String name = "avatar/" + hex(8) + ".jpg";
            Server.files.put(name, new Server.Raw(image, "image/jpeg"));
            String url = Server.url() + "files/" + name;
            return Server.obj("small_avatar", url, "middle_avatar", url);
        });
        Server.route("external/bind.json", req -> {
            User user = req.me();
            req.need("token");
            user.sina = 2;
            return account(user);
        });
        Server.route("external/unbind.json", req -> {
            User user = req.me();
            if (user.sina == 2) {
                user.sina = 1;
            }
            return account(user);
        });
        Server.route("external/share.json", req -> {
            User user = req.me();
            if (user.sina != 2) {
                throw new Server.Fail(403, 40403, "weibo not bound");
            }
            Videos.find(req.need("vid"));
            return Server.record(req);
        });
    }

    static String code(String mobile) {
        String[] sent = codes.get(mobile(mobile));
        return sent == null ? null : sent[0];
    }

    private static void checkCode(Server.Req req) {
        String[] sent = codes.get(mobile(req.need("mobile")));
        if (sent == null || !sent[0].equals(req.need("code"))) {
            throw new Server.Fail(400, 40005, "wrong code");
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000) {
            throw new Server.Fail(400, 40010, "code expired");
        }
    }

    private static void edit(User user, Server.Req req) {
        for (String key : new String[] {"birthday", "gender", "avatar_small", "avatar_middle", "upload_contact"}) {
            String value = req.params.get(key);
            if (value == null) {
                continue;
            }
            switch (key) {
                case "birthday": user.birthday = value; break;
                case "gender": user.gender = value; break;
                case "avatar_small": user.avatarSmall = value; break;
                case "avatar_middle": user.avatarMiddle = value; break;
                default: user.uploadContact = value; break;
            }
        }
    }

    /** Digits only, without a leading 86 country code. */
    static String mobile(String text) {
        String digits = text.replaceAll("[^0-9]", "");
        return digits.length() > 11 && digits.startsWith("86") ? digits.substring(2) : digits;
    }

    static User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    static String hex(int bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            builder.append(String.format("%02x", random.nextInt(256)));
        }
        return builder.toString();
    }

    /** A user as others see them; is_friend and alias are the viewer's (may be null). */
    static Map<String, Object> json(User user, User viewer) {
        int videos = 0;
        for (Videos.Video video : Videos.videos) {
            videos += video.owner == user ? 1 : 0;
        }
        boolean friend = viewer != null && viewer.friends.containsKey(user.uid);
        return Server.obj("uid", user.uid, "nickname", user.nickname, "avatar_small", user.avatarSmall,
                "avatar_middle", user.avatarMiddle, "gender", user.gender, "birthday", user.birthday,
                "age", age(user.birthday), "zodiac", zodiac(user.birthday),
                "video_count", String.valueOf(videos), "create_time", String.valueOf(user.created),
                "user_type", 0, "is_friend", friend ? 2 : 0, "alias", friend ? viewer.friends.get(user.uid) : null);
    }

    /** The signed-in account, as login and register answer it. */
    static Map<String, Object> account(User user) {
        Map<String, Object> json = json(user, null);
        json.remove("is_friend");
        json.put("mobile", user.mobile);
        json.put("access_token", user.token);
        json.put("upload_contact", user.uploadContact);
        json.put("sina_token_type", user.sina);
        json.put("unlock_materials", new ArrayList<String>(user.unlocked));
        return json;
    }

    private static int[] date(String birthday) {
        try {
            String[] parts = birthday.split("-");
            return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (Exception e) {
            return null;
        }
    }

    private static int age(String birthday) {
        int[] date = date(birthday);
        if (date == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - date[0];
        return now.get(Calendar.MONTH) + 1 < date[1]
                || now.get(Calendar.MONTH) + 1 == date[1] && now.get(Calendar.DAY_OF_MONTH) < date[2] ? age - 1 : age;
    }

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] SIGN_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static String zodiac(String birthday) {
        int[] date = date(birthday);
        if (date == null || date[1] < 1 || date[1] > 12) {
            return null;
        }
        int month = date[1] - 1;
        return SIGNS[(date[2] >= SIGN_STARTS[month] ? month + 1 : month) % 12];
    }
}
