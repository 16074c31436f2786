package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.zip.CRC32;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServerTest {

    static final class Reply {
        int status;
        byte[] body;
        String range;

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        JsonElement results() {
            return json().get("results");
        }

        int error() {
            return json().get("error").getAsInt();
        }
    }

    /** A signed-in user: the common params the app sends. */
    private String[] alice;
    private String[] bob;

    @Before
    public void setUp() throws Exception {
        Server.start();
        alice = register("13800000001", "Alice");
        bob = register("13800000002", "Bob");
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void accountsRegisterLoginAndReset() throws Exception {
        assertEquals(1, post("users/code/send.json", "mobile", "13800000001", "type", "1").results()
                .getAsJsonObject().get("mobile_register").getAsInt());
        assertEquals(40018, post("users/login.json", "passport", "13800000001", "pwd", md5("wrong")).error());
        JsonObject account = post("users/login.json", "passport", "13800000001", "pwd", md5("secret"))
                .results().getAsJsonObject();
        assertEquals(alice[1], account.get("uid").getAsString());
        assertEquals(alice[3], account.get("access_token").getAsString());
        assertEquals(20106400, post("users/login.json", "tuid", alice[1], "access_token", "nope").error());

        post("users/code/send.json", "mobile", "13800000001", "type", "2");
        String code = Server.code("13800000001");
        assertEquals(40005, post("users/password/reset.json", "mobile", "13800000001", "code", "x",
                "new_pwd", md5("other")).error());
        assertEquals(200, post("users/password/reset.json", "mobile", "13800000001", "code", code,
                "new_pwd", md5("other")).status);
        assertEquals(200, post("users/login.json", "passport", "13800000001", "pwd", md5("other")).status);

        String boundary = "b0undary";
        String multipart = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
                + "Content-Type: image/png\r\n\r\nPNGDATA\r\n--" + boundary + "\r\nContent-Disposition: form-data; "
                + "name=\"pid\"\r\n\r\n1\r\n--" + boundary + "--\r\n";
        JsonObject avatar = http(Server.url() + "users/avatar/upload.json", multipart.getBytes(StandardCharsets.UTF_8),
                "multipart/form-data; boundary=" + boundary).results().getAsJsonObject();
        assertEquals("PNGDATA", new String(http(avatar.get("small_avatar").getAsString(), null, null).body,
                StandardCharsets.UTF_8));
        post("users/info/update.json", with(bob, "avatar_small", avatar.get("small_avatar").getAsString()));

        JsonObject info = post("users/info.json", "tuid", bob[1]).results().getAsJsonObject();
        assertEquals(avatar.get("small_avatar").getAsString(), info.get("avatar_small").getAsString());
        assertEquals("Bob", info.get("nickname").getAsString());
        assertEquals(0, info.get("is_friend").getAsInt());
    }

    @Test
    public void uploadReachesFriendsTimelineAndPlays() throws Exception {
        befriend();
        byte[] video = new byte[2500];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) (i * 7);
        }
        JsonObject created = post("uploads/create.json", with(bob, "file_name", "a.mp4", "file_size", "2500",
                "file_md5", md5(video), "desc", "hello")).results().getAsJsonObject();
        String token = created.get("upload_token").getAsString();
        String host = "http://" + created.get("upload_server_uri").getAsString() + "/";
        assertEquals("{}", new String(http(host + "create_file?upload_token=" + token
                + "&file_size=2500&ext=mp4&slice_length=1", null, null).body, StandardCharsets.UTF_8));
        JsonObject slice = http(host + "new_slice?upload_token=" + token, null, null).json();
        boolean spoiled = false;
        while (slice.get("slice_task_id").getAsInt() != 0) {
            int offset = slice.get("offset").getAsInt();
            byte[] data = java.util.Arrays.copyOfRange(video, offset, offset + slice.get("length").getAsInt());
            CRC32 crc = new CRC32();
            crc.update(data);
            String query = "upload_token=" + token + "&slice_task_id=" + slice.get("slice_task_id").getAsString()
                    + "&offset=" + offset + "&length=" + data.length + "&crc=";
            if (!spoiled) {
                spoiled = true;
                assertEquals(120010221, http(host + "upload_slice?" + query + "0", data, "multipart/form-data").error());
                assertEquals(2, http(host + "check?upload_token=" + token, null, null).json()
                        .get("status").getAsInt());
                http(host + "reset_slice?upload_token=" + token + "&slice_task_id="
                        + slice.get("slice_task_id").getAsString(), null, null);
                slice = http(host + "new_slice?upload_token=" + token, null, null).json();
                continue;
            }
            slice = http(host + "upload_slice?" + query + Long.toHexString(crc.getValue()), data,
                    "multipart/form-data").json();
        }
        assertEquals(1, http(host + "check?upload_token=" + token, null, null).json().get("status").getAsInt());
        String vid = post("uploads/commit.json", with(bob, "upload_token", token, "upload_server_ip", "127.0.0.1"))
                .results().getAsJsonObject().get("vid").getAsString();

        assertEquals("1", post("timeline/friends/check.json", alice).results().getAsString());
        Reply timeline = post("timeline/friends.json", with(alice, "count", "10"));
        JsonObject item = timeline.results().getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(vid, item.getAsJsonObject("video").get("vid").getAsString());
        assertEquals("Bob", item.getAsJsonObject("video").getAsJsonObject("user").get("nickname").getAsString());
        assertEquals("0", post("timeline/friends/check.json", alice).results().getAsString());

        JsonObject play = post("videos/download.json", with(alice, "vid", vid, "ctype", "35")).results()
                .getAsJsonObject();
        String plain = play.get("sid").getAsString() + "_" + play.get("file_id").getAsString() + "_"
                + play.get("token").getAsString();
        String url = play.get("url").getAsString() + "&ep=" + URLEncoder.encode(encryptForServer(plain), "UTF-8");
        Reply stream = http(url, null, "range");
        assertEquals(206, stream.status);
        assertEquals("bytes 100-2499/2500", stream.range);
        assertArrayEquals(java.util.Arrays.copyOfRange(video, 100, 2500), stream.body);
        assertEquals(403, http(play.get("url").getAsString() + "&ep=" + URLEncoder.encode(
                encryptForServer(plain + "x"), "UTF-8"), null, null).status);
    }

    @Test
    public void likesCommentsMessagesAndContacts() throws Exception {
        befriend();
        Videos.add(Accounts.users.get(alice[1]), new java.util.HashMap<String, String>(), new byte[1]);
        String vid = Videos.add(Accounts.users.get(bob[1]), new java.util.HashMap<String, String>(), new byte[1]).vid;
        Reply first = post("timeline/recommends.json", "count", "1");
        assertEquals(false, first.json().get("complete").getAsBoolean());
        JsonObject top = first.results().getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(vid, top.getAsJsonObject("video").get("vid").getAsString());
        Reply next = post("timeline/recommends.json", "count", "1", "before", top.get("id").getAsString());
        assertEquals("Alice", next.results().getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("video")
                .getAsJsonObject("user").get("nickname").getAsString());
        assertTrue(next.json().get("complete").getAsBoolean());
        JsonObject liked = post("videos/admired/add.json", with(alice, "vid", vid)).results().getAsJsonObject();
        assertEquals(1, liked.get("total_admired").getAsInt());
        post("comments/add.json", with(alice, "vid", vid, "content", "nice"));
        JsonArray comments = post("comments.json", with(bob, "vid", vid, "count", "10")).results().getAsJsonArray();
        assertEquals("Alice", comments.get(0).getAsJsonObject().getAsJsonObject("from").get("nickname").getAsString());
        JsonArray messages = post("messages.json", with(bob, "count", "10")).results().getAsJsonArray();
        assertEquals(1, messages.get(0).getAsJsonObject().get("type").getAsInt());
        assertEquals(0, messages.get(1).getAsJsonObject().get("type").getAsInt());
        assertEquals(200, post("comments/delete.json", with(bob, "vid", vid, "cid",
                comments.get(0).getAsJsonObject().get("id").getAsString())).status);
        assertEquals(0, post("comments.json", with(bob, "vid", vid)).results().getAsJsonArray().size());

        Reply book = post("contacts/sync.json", with(alice, "contacts",
                "[{\"mobile\":\"+86 138-0000-0002\",\"nickname\":\"B\"},{\"mobile\":\"13800000003\",\"nickname\":\"C\"}]"));
        JsonObject added = book.results().getAsJsonObject().getAsJsonArray("added").get(0).getAsJsonObject();
        assertEquals("13800000002", decryptWithPublicKey(added.get("mobile").getAsString()));
        register("13800000003", "Carol");
        JsonObject joined = post("messages.json", with(alice, "count", "10")).results().getAsJsonArray()
                .get(0).getAsJsonObject();
        assertEquals(5, joined.get("type").getAsInt());
        assertEquals("13800000003", decryptWithPublicKey(joined.get("mobienc").getAsString()));
    }

    @Test
    public void shopAnswersUnpaidUntilMarkedPaid() throws Exception {
        assertEquals(40200, post("shop/materials/buy.json", with(alice, "m_id", "12")).error());
        assertEquals(40200, post("shop/materials/download.json", with(alice, "m_id", "103")).error());
        Server.markPaid(12);
        JsonObject bought = post("shop/materials/buy.json", with(alice, "m_id", "12")).results().getAsJsonObject();
        JsonObject material = bought.getAsJsonArray("items").get(0).getAsJsonObject();
        byte[] zip = http(material.get("url").getAsString(), null, null).body;
        assertEquals(material.get("md5").getAsString(), md5(zip));
        assertEquals(200, post("shop/materials/download.json", with(alice, "m_id", "103")).status);
        JsonArray collections = post("shop/materials/collections.json", alice).results().getAsJsonArray();
        assertEquals(1, collections.get(1).getAsJsonObject().get("buyed").getAsInt());
        assertEquals(40200, post("shop/music/buy.json", with(bob, "id", "2")).error());
        assertEquals(200, post("shop/music/download.json", with(alice, "id", "2")).status);
    }

    @Test
    public void initLocationsUpdateAndReports() throws Exception {
        JsonObject init = post("common/init.json", with(alice, "version", "1.0")).results().getAsJsonObject();
        assertEquals("1.1", init.getAsJsonObject("update").get("version").getAsString());
        assertEquals(2, init.getAsJsonArray("top_banners").size());
        assertTrue(http(Server.url() + "umeng/update.json?version_code=1&version=1.0", null, null).json()
                .get("update").getAsBoolean());
        JsonArray places = post("locations.json", "lat", "39.91", "lng", "116.41").results().getAsJsonArray();
        assertEquals("王府井", places.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("上海市", post("locations/citys.json", "lat", "31.2", "lng", "121.4").results()
                .getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());
        post("sdk/report/data.json", "p", "1", "s", "abc");
        post("feedback/recv/m1", "guid", "g");
        assertEquals("abc", Server.reports("sdk/report").get(0).get("s"));
        assertEquals(1, Server.reports("feedback/").size());
        post("common/feedback.json", with(alice, "content", "hi"));
        assertEquals("hi", Server.reports("common/feedback.json").get(0).get("content"));
    }

    private void befriend() throws Exception {
        post("friends/invite.json", with(alice, "friend_uid", bob[1], "valid_info", "hi"));
        JsonObject request = post("messages.json", with(bob, "count", "10")).results().getAsJsonArray().get(0)
                .getAsJsonObject();
        assertEquals(3, request.get("type").getAsInt());
        post("friends/verify.json", with(bob, "from_uid", alice[1], "msg_id", request.get("id").getAsString(),
                "type", "1"));
        assertEquals("Bob", post("friends.json", alice).results().getAsJsonArray().get(0).getAsJsonObject()
                .get("nickname").getAsString());
        assertEquals("Alice", post("friends.json", bob).results().getAsJsonArray().get(0).getAsJsonObject()
                .get("nickname").getAsString());
    }

    private String[] register(String mobile, String nickname) throws Exception {
        assertEquals(0, post("users/code/send.json", "mobile", mobile, "type", "1").results().getAsJsonObject()
                .get("mobile_register").getAsInt());
        JsonObject account = post("users/register.json", "mobile", mobile, "nickname", nickname, "pwd",
                md5("secret"), "gender", "2", "birthday", "1990-05-01", "code", Server.code(mobile))
                .results().getAsJsonObject();
        return new String[] {"uid", account.get("uid").getAsString(), "access_token",
                account.get("access_token").getAsString()};
    }

    private static String[] with(String[] user, String... kv) {
        String[] all = java.util.Arrays.copyOf(user, user.length + kv.length);
        System.arraycopy(kv, 0, all, user.length, kv.length);
        return all;
    }

    private static Reply post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return http(Server.url() + path, form.toString().getBytes(StandardCharsets.UTF_8),
                "application/x-www-form-urlencoded");
    }

    /** type "range" asks for bytes from 100 on. */
    private static Reply http(String url, byte[] body, String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if ("range".equals(type)) {
            connection.setRequestProperty("Range", "bytes=100-");
        } else if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        Reply reply = new Reply();
        reply.status = connection.getResponseCode();
        reply.range = connection.getHeaderField("Content-Range");
        InputStream in = reply.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        reply.body = bytes.toByteArray();
        return reply;
    }

    private static String md5(String text) throws Exception {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static PublicKey publicKey() throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("src/main/res/raw/youku_openapi_rsapublic")),
                StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pem)));
    }

    /** What DecAPI.doEnc and UrlData do for ep. */
    private static String encryptForServer(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey());
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** What DecAPI.mdDec does for a handed-out mobile. */
    private static String decryptWithPublicKey(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey());
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
