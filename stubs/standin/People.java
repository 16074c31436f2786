// Stand-in for the people part of the app's API and contacts servers: friends, messages, user search and the address book.
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class People {

    static final class Message {
        final int id;
        final int type;
        final Accounts.User from;
        final String msg;
        final Videos.Video video;
        final long time = System.currentTimeMillis() / 1000;
        /** 0, or 2 once a friend request is accepted. */
        int isFriend;
        String mobienc;

        Message(int id, int type, Accounts.User from, String msg, Videos.Video video) {
            this.id = id;
            this.type = type;
            this.from = from;
            this.msg = msg;
            this.video = video;
        }
    }

    /** Each user's messages, newest first. */
    private static final Map<String, List<Message>> inbox = new HashMap<String, List<Message>>();
    /** Open friend requests as "from>to". */
    private static final Set<String> requests = new LinkedHashSet<String>();
    private static int lastId;

    private People() {
    }

    static void init() {
        inbox.clear();
        requests.clear();
        lastId = 0;
        Server.route("messages.json", req -> {
            Accounts.User me = req.me();
            return Server.page(inbox(me), m -> m.id, req, m -> Server.obj("id", m.id, "type", m.type,
                    "is_friend", m.isFriend, "mobienc", m.mobienc,
                    "content", Server.obj("msg", m.msg, "time", m.time,
                            "video", m.video == null ? null : Videos.json(m.video, me),
                            "from", Accounts.json(m.from, me), "to", Accounts.json(me, me))));
        });
        Server.route("friends.json", req -> {
            Accounts.User me = req.me();
            List<Object> list = new ArrayList<Object>();
            for (String uid : me.friends.keySet()) {
                Map<String, Object> friend = Accounts.json(Accounts.users.get(uid), me);
                // the list sorts and groups friends by the initial of alias or nickname
                String name = me.friends.get(uid).isEmpty() ? (String) friend.get("nickname") : me.friends.get(uid);
                char initial = Character.toUpperCase(name.charAt(0));
                friend.put("first_letter", initial >= 'A' && initial <= 'Z' ? String.valueOf(initial) : "#");
                list.add(friend);
            }
            return list;
        });
        Server.route("friends/invite.json", req -> {
            Accounts.User me = req.me();
            Accounts.User friend = other(req, me);
            if (me.friends.containsKey(friend.uid)) {
                throw new Server.Fail(400, 40016, "already friends");
            }
            requests.add(me.uid + ">" + friend.uid);
            message(friend, 3, me, req.get("valid_info"), null);
            return "";
        });
        Server.route("friends/verify.json", req -> {
            Accounts.User me = req.me();
            Accounts.User from = Accounts.users.get(req.need("from_uid"));
            if (from == null || !requests.remove(from.uid + ">" + me.uid)) {
                throw new Server.Fail(404, 40404, "no such request");
            }
            me.friends.put(from.uid, "");
            from.friends.put(me.uid, "");
            for (Message message : inbox(me)) {
                if (message.type == 3 && message.from == from) {
                    message.isFriend = 2;
                }
            }
            return Server.obj();
        });
        Server.route("friends/remarks/update.json", req -> {
            Accounts.User me = req.me();
            Accounts.User friend = other(req, me);
            if (!me.friends.containsKey(friend.uid)) {
                throw new Server.Fail(400, 40017, "not a friend");
            }
            me.friends.put(friend.uid, req.get("alias"));
            return Accounts.json(friend, me);
        });
        Server.route("friends/delete.json", req -> {
            Accounts.User me = req.me();
            Accounts.User friend = other(req, me);
            me.friends.remove(friend.uid);
            friend.friends.remove(me.uid);
            return Server.obj();
        });
        Server.route("search/users.json", req -> {
            Accounts.User me = req.user();
            String word = req.need("search_word").toLowerCase();
            int size = Math.max(1, req.num("page_item", 20));
            int index = Math.max(1, req.num("page_index", 1));
            List<Object> found = new ArrayList<Object>();
            for (Accounts.User user : Accounts.users.values()) {
                if (user.nickname.toLowerCase().contains(word) || user.mobile.equals(Accounts.mobile(word))) {
                    found.add(Accounts.json(user, me));
                }
            }
            int from = Math.min(found.size(), (index - 1) * size);
            return Server.obj("page_index", index, "page_item", size, "total_count", found.size(),
                    "items", found.subList(from, Math.min(found.size(), from + size)));
        });
        Server.route("contacts.json", req -> contacts(req.me()));
        Server.route("contacts/add.json", req -> {
            Accounts.User me = req.me();
            me.contacts.putAll(book(req.need("contacts")));
            return contacts(me);
        });
        Server.route("contacts/sync.json", req -> {
            Accounts.User me = req.me();
            Map<String, String> book = book(req.need("contacts"));
            me.contacts.clear();
            me.contacts.putAll(book);
            return contacts(me);
        });
        Server.route("contacts/delete.json", req -> {
            Accounts.User me = req.me();
            for (Map<String, String> contact : entries(req.need("contacts"))) {
                // a stored contact comes back as the server sent it, its mobile encrypted
                me.contacts.keySet().removeIf(key -> Keys.encrypt(key).equals(contact.get("mobile")));
            }
            return contacts(me);
        });
    }

    private static List<Message> inbox(Accounts.User user) {
        return inbox.computeIfAbsent(user.uid, uid -> new ArrayList<Message>());
    }

    static Message message(Accounts.User to, int type, Accounts.User from, String msg, Videos.Video video) {
        Message message = new Message(++lastId, type, from, msg, video);
        inbox(to).add(0, message);
        return message;
    }

    /** Tells everyone whose address book holds the new user's mobile (message type 5). */
    static void joined(Accounts.User user) {
        for (Accounts.User other : Accounts.users.values()) {
            if (other != user && other.contacts.containsKey(user.mobile)) {
                message(other, 5, user, "", null).mobienc = Keys.encrypt(user.mobile);
            }
        }
    }

    private static Accounts.User other(Server.Req req, Accounts.User me) {
        Accounts.User user = Accounts.users.get(req.need("friend_uid"));
        if (user == null || user == me) {
            throw new Server.Fail(404, 40401, "no such user");
        }
        return user;
    }

    /** The "contacts" param: a JSON array of {"mobile", "nickname"}. */
    private static List<Map<String, String>> entries(String json) {
        return Server.GSON.fromJson(json, new TypeToken<List<Map<String, String>>>() { }.getType());
    }

    private static Map<String, String> book(String json) {
        Map<String, String> book = new HashMap<String, String>();
        for (Map<String, String> contact : entries(json)) {
            book.put(Accounts.mobile(contact.get("mobile")), contact.get("nickname"));
        }
        return book;
    }

    /**
     * The address book with mobiles encrypted for DecAPI.mdDec, the users asking to be friends
     * (added) and the users in it who joined (to_add), these two with their mobiles.
     */
    private static Map<String, Object> contacts(Accounts.User me) {
        List<Object> contacts = new ArrayList<Object>();
        List<Object> joined = new ArrayList<Object>();
        for (Map.Entry<String, String> contact : me.contacts.entrySet()) {
            contacts.add(Server.obj("mobile", Keys.encrypt(contact.getKey()), "nickname", contact.getValue()));
            Accounts.User user = Accounts.byMobile(contact.getKey());
            if (user != null && user != me) {
                joined.add(withMobile(user, me));
            }
        }
        List<Object> asking = new ArrayList<Object>();
        for (String request : requests) {
            if (request.endsWith(">" + me.uid)) {
                asking.add(withMobile(Accounts.users.get(request.substring(0, request.indexOf('>'))), me));
            }
        }
        return Server.obj("contacts", contacts, "added", asking, "to_add", joined);
    }

    private static Map<String, Object> withMobile(Accounts.User user, Accounts.User viewer) {
        Map<String, Object> json = Accounts.json(user, viewer);
        json.put("mobile", user.mobile);
        return json;
    }
}
