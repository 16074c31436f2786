// Stand-in for the shop, locations, start-up config and update parts of the app's API server, with a small catalogue and the files it serves.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Shop {

    static final String COVER = "cover.png";
    private static final String VERSION = "1.1";
    private static final int VERSION_CODE = 2;
    private static final String VERSION_LOG = "新增素材商店和背景音乐";

    /** Music: id, name, type name, colour, price. */
    private static final String[][] MUSIC = {
            {"31", "晨光", "轻音乐", "#F5A623", "0"},
            {"32", "街角", "流行", "#4A90E2", "3"},
            {"33", "夏夜", "电子", "#7ED321", "0"}};
    /** Materials: id, name, background colour, music id (0: none). */
    private static final String[][] MATERIALS = {
            {"101", "胶片", "#333333", "31"},
            {"102", "暖阳", "#FFAA00", "0"},
            {"103", "霓虹", "#AA00FF", "32"},
            {"104", "复古", "#885522", "0"}};
    /** Collections: id, name, price, scene, material ids. */
    private static final String[][] COLLECTIONS = {
            {"11", "日常合集", "0", "日常", "101,102"},
            {"12", "霓虹之夜", "6", "夜景", "103"},
            {"13", "复古时光", "3", "旅行", "104"}};
    /** Places: name, address, city, latitude, longitude. */
    private static final String[][] PLACES = {
            {"天安门广场", "东城区长安街", "北京市", "39.9055", "116.3976"},
            {"王府井", "东城区王府井大街", "北京市", "39.9149", "116.4108"},
            {"三里屯", "朝阳区三里屯路", "北京市", "39.9365", "116.4551"},
            {"中关村", "海淀区中关村大街", "北京市", "39.9837", "116.3164"},
            {"外滩", "黄浦区中山东一路", "上海市", "31.2400", "121.4900"},
            {"陆家嘴", "浦东新区陆家嘴环路", "上海市", "31.2397", "121.4998"},
            {"西湖", "西湖区龙井路", "杭州市", "30.2420", "120.1500"}};

    static final Set<Long> paid = new HashSet<Long>();
    /** Whether the server holds the newer version, and whether common/init.json names it required. */
    static boolean updateOffered;
    static boolean updateRequired;
    /** Ids each user owns. */
    private static final Map<String, Set<Long>> owned = new HashMap<String, Set<Long>>();
    private static final long updated = System.currentTimeMillis() / 1000;

    private Shop() {
    }

    static void init() throws IOException {
        paid.clear();
        owned.clear();
        updateOffered = false;
        updateRequired = false;
        Server.files.put(COVER, png(new Color(0x55, 0x88, 0xCC)));
        for (String[] music : MUSIC) {
            Server.files.put("music/" + music[0] + ".zip", zip(music[0] + ".mp3", music[1].getBytes(StandardCharsets.UTF_8)));
        }
        for (String[] material : MATERIALS) {
            String id = material[0];
            Color color = Color.decode(material[2]);
            Server.files.put("materials/" + id + ".png", png(color));
            Server.files.put("materials/" + id + ".zip", zip(
                    id + "/info.json", Server.GSON.toJson(Server.obj("id", Long.parseLong(id), "name", material[1],
                            "cover", "cover.png", "category_icon", "icon.png", "bg_color", material[2]))
                            .getBytes(StandardCharsets.UTF_8),
                    id + "/config.json", "{\"android\":{\"video\":[\"effect.dat\"],\"audio\":\"effect.dat\"}}"
                            .getBytes(StandardCharsets.UTF_8),
                    id + "/effect.dat", material[1].getBytes(StandardCharsets.UTF_8),
                    id + "/cover.png", png(color).body,
                    id + "/icon.png", png(color.darker()).body));
        }
        for (String ad : new String[] {"splash", "banner1", "banner2", "side"}) {
            Server.files.put("ad/" + ad + ".png", png(new Color(0xEE, 0x66, 0x44)));
        }
        Server.files.put("ad/promo.html", new Server.Raw(
                "<html><body><h1>美点</h1></body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        Server.files.put("meidian-" + VERSION + ".apk", zip("AndroidManifest.xml", VERSION.getBytes(StandardCharsets.UTF_8)));

        Server.route("shop/materials/collections.json", req -> {
            List<String[]> list = new ArrayList<String[]>();
            for (int i = COLLECTIONS.length - 1; i >= 0; i--) {
                list.add(COLLECTIONS[i]);
            }
            Accounts.User me = req.user();
            req.params.putIfAbsent("count", "2");
            return Server.page(list, c -> Integer.parseInt(c[0]), req, c -> collection(c, me));
        });
        Server.route("shop/materials/manager.json", req -> {
            Set<Long> mine = owned(req.me());
            List<Object> list = new ArrayList<Object>();
            for (String[] material : MATERIALS) {
                if (mine.contains(Long.parseLong(material[0]))) {
                    list.add(Server.obj("id", Long.parseLong(material[0]), "name", material[1],
                            "cover", file("materials/" + material[0] + ".png"), "size", size(material)));
                }
            }
            return list;
        });
        Server.route("shop/materials/buy.json", req -> materials(req, true));
        Server.route("shop/materials/download.json", req -> materials(req, false));
        Server.route("materials/unlock.json", req -> {
            req.me().unlocked.add(req.need("mid"));
            return Server.obj();
        });
        Server.route("shop/music/list.json", req -> {
            List<String[]> list = new ArrayList<String[]>();
            for (int i = MUSIC.length - 1; i >= 0; i--) {
                list.add(MUSIC[i]);
            }
            Accounts.User me = req.user();
            Server.Page page = Server.page(list, m -> Integer.parseInt(m[0]), req, m -> music(m, me));
            return new Server.Page(Server.obj("items", page.results, "update_time", updated), page.complete);
        });
        Server.route("shop/music/buy.json", req -> musicFile(req, true));
        Server.route("shop/music/download.json", req -> musicFile(req, false));
        Server.route("locations.json", req -> places(req, false));
        Server.route("locations/citys.json", req -> places(req, true));
        Server.route("common/init.json", req -> {
            String ad = Server.url() + "files/ad/";
            String action = ad + "promo.html";
            Map<String, Object> update = updateOffered && newer(req.get("version")) ? Server.obj("type", updateRequired ? "1" : "0", "version", VERSION,
                    "version_code", VERSION_CODE, "url", file("meidian-" + VERSION + ".apk"), "log", VERSION_LOG) : null;
            return Server.obj("update", update,
                    "start_advertisement", List.of(Server.obj("image", ad + "splash.png", "duration", 3000, "action", action)),
                    "top_banners", List.of(Server.obj("image", ad + "banner1.png", "duration", 5000, "action", action),
                            Server.obj("image", ad + "banner2.png", "duration", 5000, "action", action)),
                    "side_images", List.of(Server.obj("image", ad + "side.png", "duration", 0, "action", action)));
        });
        Server.route("umeng/update.json", req -> new Server.Raw(Server.obj(
                "update", updateOffered && req.num("version_code", 0) < VERSION_CODE, "version", VERSION, "version_code", VERSION_CODE,
                "path", file("meidian-" + VERSION + ".apk"), "update_log", VERSION_LOG)));
    }

    private static boolean newer(String version) {
        String[] have = version.split("\\.");
        String[] latest = VERSION.split("\\.");
        for (int i = 0; i < latest.length; i++) {
            int part = 0;
            try {
                part = Integer.parseInt(have[i]);
            } catch (RuntimeException e) {
                // a missing or odd part counts as 0
            }
            if (part != Integer.parseInt(latest[i])) {
                return part < Integer.parseInt(latest[i]);
            }
        }
        return false;
    }

    private static String file(String name) {
        return Server.url() + "files/" + name;
    }

    private static Set<Long> owned(Accounts.User user) {
        return owned.computeIfAbsent(user.uid, uid -> new HashSet<Long>());
    }

    private static String[] row(String[][] table, String id) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static String[] collectionOf(String materialId) {
        for (String[] collection : COLLECTIONS) {
            if (("," + collection[4] + ",").contains("," + materialId + ",")) {
                return collection;
            }
        }
        return null;
    }

    private static long size(String[] material) {
        long size = Server.files.get("materials/" + material[0] + ".zip").body.length;
        return "0".equals(material[3]) ? size : size + Server.files.get("music/" + material[3] + ".zip").body.length;
    }

    private static Map<String, Object> collection(String[] c, Accounts.User me) {
        List<Long> ids = new ArrayList<Long>();
        long size = 0;
        for (String id : c[4].split(",")) {
            ids.add(Long.parseLong(id));
            size += size(row(MATERIALS, id));
        }
        boolean bought = me != null && owned(me).contains(Long.parseLong(c[0]));
        return Server.obj("id", Long.parseLong(c[0]), "name", c[1], "cover", file("materials/" + ids.get(0) + ".png"),
                "price", Integer.parseInt(c[2]), "buyed", bought ? 1 : 0, "is_new", 1, "scene", c[3],
                "size", size, "sub_ids", ids);
    }

    private static Map<String, Object> music(String[] m, Accounts.User me) {
        Server.Raw zip = Server.files.get("music/" + m[0] + ".zip");
        boolean bought = me != null && owned(me).contains(Long.parseLong(m[0]));
        return Server.obj("id", Long.parseLong(m[0]), "name", m[1], "type_name", m[2], "color", m[3],
                "price", m[4], "buy", bought ? 1 : 0, "is_system", false, "url", file("music/" + m[0] + ".zip"),
                "md5", Uploads.md5(zip.body), "size", zip.body.length);
    }

    /** buy.json and download.json: m_id is a collection or a material; answers its materials. */
    private static Object materials(Server.Req req, boolean buy) {
        Accounts.User me = req.me();
        String id = req.need("m_id");
        String[] collection = row(COLLECTIONS, id);
        String[] material = row(MATERIALS, id);
        if (collection == null && material == null) {
            throw new Server.Fail(404, 40405, "no such material");
        }
        String[] parent = collection != null ? collection : collectionOf(id);
        long parentId = Long.parseLong(parent[0]);
        boolean paidFor = paid.contains(parentId) || paid.contains(Long.parseLong(id));
        if (!owned(me).contains(Long.parseLong(id)) && !"0".equals(parent[2]) && !(buy && paidFor)) {
            throw new Server.Fail(402, 40200, "not paid");
        }
        List<Object> items = new ArrayList<Object>();
        long total = 0;
        for (String mid : (collection != null ? collection[4] : id).split(",")) {
            String[] m = row(MATERIALS, mid);
            owned(me).add(Long.parseLong(mid));
            Server.Raw zip = Server.files.get("materials/" + mid + ".zip");
            String[] song = row(MUSIC, m[3]);
            if (song != null) {
                owned(me).add(Long.parseLong(song[0]));
            }
            items.add(Server.obj("id", Long.parseLong(mid), "name", m[1], "cover", file("materials/" + mid + ".png"),
                    "category_icon", file("materials/" + mid + ".png"), "bg_color", m[2],
                    "url", file("materials/" + mid + ".zip"), "md5", Uploads.md5(zip.body), "size", zip.body.length,
                    "music_id", Long.parseLong(m[3]), "music", song == null ? null : music(song, me),
                    "is_system", false, "state", 0));
            total += size(m);
        }
        if (collection != null) {
            owned(me).add(parentId);
        }
        return Server.obj("items", items, "size", total);
    }

    /** Music buy.json and download.json: the zip's url and md5 once the music is free, paid or owned. */
    private static Object musicFile(Server.Req req, boolean buy) {
        Accounts.User me = req.me();
        String[] m = row(MUSIC, req.need("id"));
        if (m == null) {
            throw new Server.Fail(404, 40405, "no such music");
        }
        long id = Long.parseLong(m[0]);
        if (!owned(me).contains(id) && !"0".equals(m[4]) && !(buy && paid.contains(id))) {
            throw new Server.Fail(402, 40200, "not paid");
        }
        owned(me).add(id);
        return Server.obj("url", file("music/" + m[0] + ".zip"),
                "md5", Uploads.md5(Server.files.get("music/" + m[0] + ".zip").body));
    }

    /** The places (or cities) nearest to lat/lng, nearest first. */
    private static Object places(Server.Req req, boolean cities) {
        double lat = Double.parseDouble(req.need("lat"));
        double lng = Double.parseDouble(req.need("lng"));
        TreeMap<Double, String[]> near = new TreeMap<Double, String[]>();
        for (String[] place : PLACES) {
            double dLat = Math.toRadians(Double.parseDouble(place[3]) - lat);
            double dLng = Math.toRadians(Double.parseDouble(place[4]) - lng) * Math.cos(Math.toRadians(lat));
            near.put(6371000 * Math.sqrt(dLat * dLat + dLng * dLng), place);
        }
        Map<String, Object> found = new LinkedHashMap<String, Object>();
        for (Map.Entry<Double, String[]> entry : near.entrySet()) {
            String[] p = entry.getValue();
            String key = cities ? p[2] : p[0];
            if (!found.containsKey(key) && found.size() < 10) {
                found.put(key, cities ? Server.obj("name", p[2], "address", p[2])
                        : Server.obj("name", p[0], "address", p[2] + p[1], "city", p[2], "latitude", p[3],
                                "longitude", p[4], "distance", Math.round(entry.getKey())));
            }
        }
        return new ArrayList<Object>(found.values());
    }

    private static Server.Raw png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Server.Raw(out.toByteArray(), "image/png");
    }

    /** A zip of alternating entry names and contents. */
    private static Server.Raw zip(Object... entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        for (int i = 0; i < entries.length; i += 2) {
            zip.putNextEntry(new ZipEntry((String) entries[i]));
            zip.write((byte[]) entries[i + 1]);
            zip.closeEntry();
        }
        zip.close();
        return new Server.Raw(out.toByteArray(), "application/zip");
    }
}
