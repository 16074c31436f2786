/*
 * Stores and queries the effect catalogue: materials, music, per-user records, and orders that tie
 * a user to a material or a piece of music. getInstance fills the static DAO fields that the
 * static insert, order and import methods use, so it must run first. Instance queries are built
 * lazily under the instance lock, then copied for the calling thread and bound. A material or
 * music counts as available when the current user's earliest order for it is not deleted and its
 * files exist under MDApplication.materialsDir. Used material and music ids are kept on the User
 * row as JSON arrays of longs.
 */
package com.youku.meidian.data.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.text.TextUtils;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.InternalQueryDaoAccess;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import com.google.gson.Gson;
import com.youku.meidian.MDApplication;
import com.youku.meidian.bean.EffectLocalInfo;
import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.effect.Material;
import com.youku.meidian.greendao.effect.MaterialDao;
import com.youku.meidian.greendao.effect.Music;
import com.youku.meidian.greendao.effect.MusicDao;
import com.youku.meidian.greendao.effect.Orders;
import com.youku.meidian.greendao.effect.OrdersDao;
import com.youku.meidian.greendao.effect.User;
import com.youku.meidian.greendao.effect.UserDao;
import com.youku.meidian.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class EffectDbManager {

    /*----------singleton starts----------*/
    private static EffectDbManager instance;
    /**
     * These are assigned only inside getInstance, so they are null until it has run. Static and
     * instance methods share them.
     */
    private static MusicDao musicDao;
    private static MaterialDao materialDao;
    private static UserDao userDao;
    private static OrdersDao ordersDao;
    /**
     * Shared Gson for the used-id lists and for isMaterialDownloaded. importMaterial makes its
     * own.
     */
    private static Gson gson = new Gson();

    /**
     * Creates the single instance, then pulls the four DAOs from DaoProvider by type. They go into
     * static fields, so every instance method and every static helper sees the same DAOs.
     */
    protected static EffectDbManager getInstance() {
        if (instance == null) {
            synchronized (EffectDbManager.class) {
                instance = new EffectDbManager();
                musicDao = (MusicDao) DaoProvider.getDao(DaoType.MUSIC);
                materialDao = (MaterialDao) DaoProvider.getDao(DaoType.MATERIAL);
                userDao = (UserDao) DaoProvider.getDao(DaoType.EFFECT_USER);
                ordersDao = (OrdersDao) DaoProvider.getDao(DaoType.ORDERS);
            }
        }
        return instance;
    }

    private EffectDbManager() {

    }

    /*----------singleton ends----------*/

    public static long insertMaterial(Material material){
        // insertOrReplace overwrites a row with the same primary key and returns the row id.
        // insertMusic and insertUser below do the same for their tables.
        return materialDao.insertOrReplace(material);
    }

    public static long insertMusic(Music music){
        return musicDao.insertOrReplace(music);
    }

    public static long insertUser(User user){
        return userDao.insertOrReplace(user);
    }

    /**
     * Each query field is built on first use inside synchronized(this) and reused afterwards.
     * Callers take forCurrentThread() before binding, because greenDAO rejects use of a query from
     * any thread other than the one that owns it.
     */
    private Query<Material> materialsQuery;
    private Query<Material> materialByIdQuery;
    private Query<Music> musicsQuery;
    private Query<Music> musicByIdQuery;
    private Query<User> userQuery;
    private Query<Orders> userMaterialOrdersQuery;
    private Query<Orders> userMusicOrdersQuery;
    private Query<Orders> firstOrderByUserMaterialQuery;
    private Query<Orders> firstOrderByUserMusicQuery;

    /**
     * Lists the materials of one category: every system material plus those the user has a
     * non-deleted order for. System ones come first, then order date oldest first, then higher
     * PRIORITY, then lower id. The two empty strings are only initial values for the two ? marks;
     * setParameter replaces them on each call.
     */
    public final List<Material> getMaterialsByCategory(String userId, Integer category){
        synchronized(this) {
            if (materialsQuery == null) {
                materialsQuery = materialDao.queryRawCreate(
                        "LEFT JOIN ORDERS O ON T._ID=O.MATERIAL_ID WHERE (T.IS_SYSTEM=1 OR (O.USER_ID=? AND O.IS_DELETED=0)) AND T.CATEGORY=? ORDER BY T.IS_SYSTEM DESC, O.DATE ASC, T.PRIORITY DESC, T._ID ASC", "", "");
            }
        }

        // Index 0 binds O.USER_ID and index 1 binds T.CATEGORY, in the order the ? marks appear.
        Query<Material> query = materialsQuery.forCurrentThread();
        query.setParameter(0, userId);
        query.setParameter(1, category);
        return query.list();
    }

    /**
     * Returns the first row with this id, or null when there is none. A DaoException thrown by the
     * query is swallowed and also gives null.
     */
    public final Material getMaterial(Long materialId){
        synchronized(this) {
            if (materialByIdQuery == null) {
                QueryBuilder<Material> queryBuilder = materialDao.queryBuilder();
                // eq(null) leaves a ? placeholder at index 0, which setParameter(0, materialId)
                // fills on each call. The other by-id and by-user queries below use the same
                // pattern.
                queryBuilder.where(MaterialDao.Properties.Id.eq((Object) null));
                materialByIdQuery = queryBuilder.build();
            }
        }

        Query<Material> query = materialByIdQuery.forCurrentThread();
        query.setParameter(0, materialId);
        try {
            List<Material> materialList = query.list();
            if (materialList.size() > 0) {
                return materialList.get(0);
            }
        }catch (DaoException e){
        }

        return null;
    }

    /**
     * Applies the same filter as getMaterialsByCategory, but across all non-null categories, and
     * runs straight on the database without a cached query. The inner SELECT applies the sort, and
     * the outer GROUP BY CATEGORY collapses the result to one row per category.
     */
    public static List<Material> getMaterialsForUser(String userId) {
        Cursor cursor = materialDao.getDatabase().rawQuery("SELECT * FROM (SELECT T.* FROM MATERIAL T LEFT JOIN ORDERS O ON T._ID=O.MATERIAL_ID WHERE (T.IS_SYSTEM=1 OR (O.USER_ID=? AND O.IS_DELETED=0)) AND T.CATEGORY IS NOT NULL ORDER BY T.IS_SYSTEM DESC, O.DATE ASC, T.PRIORITY DESC, T._ID ASC) AS N GROUP BY CATEGORY", new String[]{userId});
        // InternalQueryDaoAccess exposes the DAO's cursor loader, which turns each row into a
        // Material and closes the cursor.
        return new InternalQueryDaoAccess<Material>(materialDao).loadAllAndCloseCursor(cursor);
    }

    /**
     * Returns null when the user row is missing, its used_material field is null, or the JSON
     * fails to parse. Otherwise it returns the parsed list; for example, "[3,7]" gives [3, 7].
     */
    public final List<Long> getUsedMaterialIds(String userId) {
        User user = getUser(userId);
        if(user == null){
            return null;
        }else {
            String s = user.getUsed_material();
            if (s == null) {
                return null;
            }
            try {
                // The TypeToken subclass supplies the generic List<Long> type, so Gson builds Long
                // elements instead of its default double numbers.
                return gson.fromJson(s, (new UsedMaterialIdsType(this)).getType());
            } catch (Exception ex) {
                return null;
            } catch (Throwable ex) {
                return null;
            }
        }
    }

    /**
     * Applies the getMaterialsByCategory rule to music: system tracks plus the user's non-deleted
     * orders. System tracks come first, then order date, then DEFAULT4 descending, then id. There
     * is only one ? mark, so there is one initial empty string.
     */
    public final List<Music> getMusics(String userId){
        synchronized(this) {
            if (musicsQuery == null) {
                musicsQuery = musicDao.queryRawCreate(
                        "LEFT JOIN ORDERS O ON T._ID=O.MUSIC_ID WHERE T.IS_SYSTEM=1 OR (O.USER_ID=? AND O.IS_DELETED=0) ORDER BY T.IS_SYSTEM DESC, O.DATE ASC, T.DEFAULT4 DESC, T._ID ASC", "");
            }
        }

        Query<Music> query = musicsQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

    /**
     * A null id returns null without touching the database. Unlike getMaterial, this method does
     * not catch a DaoException from the query.
     */
    public final Music getMusic(Long musicId){
        if(musicId != null) {
            synchronized(this) {
                if (musicByIdQuery == null) {
                    QueryBuilder<Music> queryBuilder = musicDao.queryBuilder();
                    queryBuilder.where(MusicDao.Properties.Id.eq((Object) null));
                    musicByIdQuery = queryBuilder.build();
                }
            }

            Query<Music> query = musicByIdQuery.forCurrentThread();
            query.setParameter(0, musicId);
            if (!query.list().isEmpty()) {
                List<Music> musicList = query.list();
                if (musicList.size() > 0) {
                    return musicList.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Returns all of the user's orders that carry a material id, oldest date first. Deleted orders
     * are included because IS_DELETED is not filtered.
     */
    public final List<Orders> getUserMaterialOrders(String userId) {
        synchronized(this) {
            if (userMaterialOrdersQuery == null) {
                QueryBuilder<Orders> queryBuilder = ordersDao.queryBuilder();
                // eq(null) reserves parameter 0 for the user id; the isNotNull condition takes no
                // parameter.
                queryBuilder.where(OrdersDao.Properties.User_id.eq((Object) null));
                queryBuilder.where(OrdersDao.Properties.Material_id.isNotNull());
                queryBuilder.orderRaw("DATE ASC");
                userMaterialOrdersQuery = queryBuilder.build();
            }
        }

        Query<Orders> query = userMaterialOrdersQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

    /**
     * Music counterpart of getUserMaterialOrders: the user's orders with a music id, oldest first,
     * deleted ones included.
     */
    public final List<Orders> getUserMusicOrders(String userId){
        synchronized(this) {
            if (userMusicOrdersQuery == null) {
                QueryBuilder<Orders> queryBuilder = ordersDao.queryBuilder();
                queryBuilder.where(OrdersDao.Properties.User_id.eq((Object) null));
                queryBuilder.where(OrdersDao.Properties.Music_id.isNotNull());
                queryBuilder.orderRaw("DATE ASC");
                userMusicOrdersQuery = queryBuilder.build();
            }
        }

        Query<Orders> query = userMusicOrdersQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

    /**
     * Same contract as getUsedMaterialIds, but reads the used_music field: null for no user, a
     * null field or bad JSON.
     */
    public final List<Long> getUsedMusicIds(String userId) {
        User user = getUser(userId);
        if(user == null){
            return null;
        }else {
            String s = user.getUsed_music();
            if (s == null) {
                return null;
            }

            try {
                return gson.fromJson(s, new UsedMusicIdsType(this).getType());
            } catch (Exception ex) {
                return null;
            } catch (Throwable ex) {
                return null;
            }
        }
    }

    /**
     * Returns the first User row whose user_id matches, or null. A SQLiteDiskIOException during
     * the read is swallowed and also gives null, which the used-id methods treat as no user.
     */
    public final User getUser(String userId){
        synchronized(this) {
            if (userQuery == null) {
                QueryBuilder<User> queryBuilder = userDao.queryBuilder();
                queryBuilder.where(UserDao.Properties.User_id.eq((Object) null));
                userQuery = queryBuilder.build();
            }
        }

        Query<User> query = userQuery.forCurrentThread();
        query.setParameter(0, userId);
        try {
            List<User> userList = query.list();
            if (userList.size() > 0) {
                return userList.get(0);
            }
        }catch (SQLiteDiskIOException ex){

        }

        return null;
    }

    /**
     * Does nothing when AccountManager reports no account. Otherwise it writes an order tying the
     * current user id to musicId. Date and is_deleted are not set here, so they keep whatever
     * value the Orders entity starts with.
     */
    public static void addMusicOrder(Long musicId){
        if(AccountManager.hasAccount()){
            String owner = AccountManager.getUserId();
            Orders orders = new Orders();
            orders.setUser_id(owner);
            orders.setMusic_id(musicId);
            ordersDao.insertOrReplace(orders);
        }
    }

    /**
     * Appends musicId to the current user's used-music JSON array and saves the row. Returns false
     * when there is no user row or the write throws, and true when the id was already present or
     * was added. Example: "[5]" with 9 becomes "[5,9]"; with 5 it returns true and writes nothing.
     */
    public final boolean addUsedMusic(Long musicId) {
        String owner = AccountManager.getUserId();
        User user = getUser(owner);
        if(user == null){
            return false;
        }
        String s = user.getUsed_music();

        List<Long> ids = null;

        Type type = (new UsedMusicIdsUpdateType(this)).getType();
        if(s != null){
            try {
               // Unparseable JSON is dropped here, so the next write replaces it with a list
               // holding only the new id.
               ids = gson.fromJson(s, type);
            } catch (Exception ex) {
                ids = null;
            }
        }


        // A null list covers both an empty field and a parse failure.
        if(ids == null){
            ids = new ArrayList();
        }else if (ids.contains(musicId)) {
            return true;
        }

        ids.add(musicId);
        boolean flag = false;

        // flag turns true only after update returns, so an exception from serialising or updating
        // yields false.
        try {
            String src = gson.toJson(ids, type);
            user.setUsed_music(src);
            userDao.update(user);
            flag = true;
        } catch (Exception ex) {
        }

        return flag;
    }

    /**
     * Material counterpart of addUsedMusic: works on the used_material field and returns the same
     * values.
     */
    public final boolean addUsedMaterial(Long materialId){
        String owner = AccountManager.getUserId();
        User user = getUser(owner);
        if(user == null){
            return false;
        }
        String s = user.getUsed_material();

        List<Long> ids = null;

        Type type = (new UsedMaterialIdsUpdateType(this)).getType();
        if(s != null){
            try {
                ids = gson.fromJson(s, type);
            } catch (Exception ex) {
                ids = null;
            }
        }

        if(ids == null){
            ids = new ArrayList<Long>();
        }else if (ids.contains(materialId)) {
            return true;
        }

        ids.add(materialId);
        boolean flag = false;

        try {
            String src = gson.toJson(ids, type);
            user.setUsed_material(src);
            userDao.update(user);
            flag = true;
        } catch (Exception ex) {
        }

        return flag;

    }

    /**
     * True only when the current user's earliest order for this material exists, is not
     * soft-deleted, and isMaterialDownloaded finds its files. Only that earliest order by date is
     * examined.
     */
    public final boolean isMaterialAvailable(Long materialId) {
        Orders order = findCurrentMaterialOrder(materialId);
        return order != null && !order.getIs_deleted() ? isMaterialDownloaded(materialId) : false;
    }

    /**
     * One row can carry both a material id and a music id. As with addMusicOrder, nothing happens
     * without an account.
     */
    public static void addOrder(Long materialId, Long musicId){
        if(AccountManager.hasAccount()){
            String owner = AccountManager.getUserId();
            Orders orders = new Orders();
            orders.setUser_id(owner);
            orders.setMaterial_id(materialId);
            orders.setMusic_id(musicId);
            ordersDao.insertOrReplace(orders);
        }
    }

    /**
     * Music counterpart of isMaterialAvailable, using findCurrentMusicOrder and isMusicDownloaded.
     */
    public final boolean isMusicAvailable(Long musicId) {
        Orders order = findCurrentMusicOrder(musicId);
        return order != null && !order.getIs_deleted() ? isMusicDownloaded(musicId) : false;
    }

    /**
     * Uses the logged-in user's id from AccountManager. The result is the earliest matching order,
     * deleted or not.
     */
    public final Orders findCurrentMaterialOrder(Long materialId) {
        return findMaterialOrder(AccountManager.getUserId(), materialId);
    }

    /**
     * Null when there is no order or the order has no date.
     */
    public final Date getMaterialOrderDate(Long materialId) {
        Orders order = findCurrentMaterialOrder(materialId);
        return order != null && order.getDate() != null ? order.getDate() : null;
    }

    /**
     * Soft delete: marks the earliest order is_deleted and updates it. The row stays, but the
     * IS_DELETED=0 filters in the list queries stop showing the item. Returns false when no order
     * exists.
     */
    public final boolean cancelMaterialOrder(Long materialId) {
        Orders order = findCurrentMaterialOrder(materialId);
        if(order == null){
            return false;
        }else{
            order.setIs_deleted(true);
            ordersDao.update(order);
            return true;
        }

    }

    /**
     * Same soft delete, applied to the current user's earliest music order.
     */
    public final boolean cancelMusicOrder(Long musicId) {
        Orders order = findCurrentMusicOrder(musicId);
        if(order == null){
            return false;
        }else{
            order.setIs_deleted(true);
            ordersDao.update(order);
            return true;
        }

    }


    /**
     * Looks for <materialsDir>/<id>/config.json, parses it as EffectLocalInfo, and returns true
     * only when android.video is a list and every listed name is a file in that folder. A missing
     * config, a parse error or a null android section gives false; an empty list gives true.
     * Example: id 12 listing a.mp4 needs <materialsDir>/12/a.mp4.
     */
    public static boolean isMaterialDownloaded(Long materialId) {
        boolean downloaded = false;
        File config = new File(MDApplication.materialsDir, materialId + "/config.json");
        if (!config.isFile()) {
            downloaded = false;
        } else {
            downloaded = false;
            try {
                EffectLocalInfo info = gson.fromJson(new InputStreamReader(new FileInputStream(config), "UTF-8"), EffectLocalInfo.class);
                List<String> videoList = info.android.video;
                if (videoList != null) {
                    downloaded = true;
                    Iterator<String> iterator = videoList.iterator();
                    // every listed video must exist next to config.json
                    while (true) {
                        // When no names are left, the loop exits with downloaded still true. A
                        // missing file sets false and breaks at once.
                        if (!iterator.hasNext()) {
                        } else {
                            String video = iterator.next();
                            if (new File(config.getParent(), video).isFile()) {
                                continue;
                            }
                            downloaded = false;
                        }
                        break;
                    }
                }
            } catch (Exception ex) {
                downloaded = false;
            }
        }

        return downloaded;
    }

    /**
     * Looks up the Music row and checks that its filename names a file directly under
     * materialsDir. Returns false when the row is missing, the filename is empty, or the file is
     * absent.
     */
    public final boolean isMusicDownloaded(Long musicId) {
        boolean downloaded = false;
        Music music = getMusic(musicId);
        if (music != null && !TextUtils.isEmpty(music.getFilename())) {
            File config = new File(MDApplication.materialsDir, music.getFilename());
            if (!config.isFile()) {
                downloaded = false;
            } else {
                downloaded = true;
            }
        } else {
            downloaded = false;
        }

        return downloaded;
    }

    /**
     * Returns the earliest order (DATE ASC) for this user and music id, regardless of is_deleted,
     * or null. Parameter 0 is the user id and 1 the music id. Exceptions from the query are not
     * caught here.
     */
    private Orders findMusicOrder(String userId, Long musicId) {
        synchronized(this) {
            if (firstOrderByUserMusicQuery == null) {
                QueryBuilder<Orders> queryBuilder = ordersDao.queryBuilder();
                queryBuilder.where(OrdersDao.Properties.User_id.eq((Object) null));
                queryBuilder.where(OrdersDao.Properties.Music_id.eq((Object) null));
                queryBuilder.orderRaw("DATE ASC");
                firstOrderByUserMusicQuery = queryBuilder.build();
            }
        }

        Query<Orders> query = firstOrderByUserMusicQuery.forCurrentThread();
        query.setParameter(0, userId);
        query.setParameter(1, musicId);
        List<Orders> ordersList = query.list();
        return ordersList.size() > 0 ? ordersList.get(0) : null;
    }

    private Orders findCurrentMusicOrder(Long musicId) {
        return findMusicOrder(AccountManager.getUserId(), musicId);
    }

    /**
     * Material counterpart of findMusicOrder. Here a SQLiteDiskIOException is swallowed and gives
     * null.
     */
    private Orders findMaterialOrder(String userId, Long materialId) {
        synchronized(this) {
            if (firstOrderByUserMaterialQuery == null) {
                QueryBuilder<Orders> queryBuilder = ordersDao.queryBuilder();
                queryBuilder.where(OrdersDao.Properties.User_id.eq((Object) null));
                queryBuilder.where(OrdersDao.Properties.Material_id.eq((Object) null));
                queryBuilder.orderRaw("DATE ASC");
                firstOrderByUserMaterialQuery = queryBuilder.build();
            }
        }

        Query<Orders> query = firstOrderByUserMaterialQuery.forCurrentThread();
        query.setParameter(0, userId);
        query.setParameter(1, materialId);
        try {
            List<Orders> ordersList = query.list();
            if (ordersList.size() > 0) {
                return ordersList.get(0);
            }
        }catch (SQLiteDiskIOException ex){

        }

        return null;
    }


    /**
     * Inserts or replaces each material in list order, so a later entry with the same key wins. An
     * empty list writes nothing.
     */
    public static void insertMaterials(List<Material> materials) {
        for (Material material : materials) {
            materialDao.insertOrReplace(material);
        }
    }

    /**
     * Same for music rows: list order, and the last entry with a given key wins.
     */
    public static void insertMusics(List<Music> musics) {
        for (Music music : musics) {
            musicDao.insertOrReplace(music);
        }
    }

    /**
     * Reads a Material from the config file, links it to musicId (0 stores no music, the null that
     * the shop's rows read as none) and stores it. Then it copies the cover and the category icon
     * from the config's folder to materialsDir/cover/ under the same names. Example:
     * /x/y/config.json with cover a.png copies /x/y/a.png to <materialsDir>/cover/a.png. Every
     * failure is dropped silently, and a row inserted before a failed copy stays.
     */
    public static void importMaterial(String configUrl, long musicId) {
        try {
            File config = new File(configUrl);
            FileInputStream is = new FileInputStream(config);
            Material material = new Gson().fromJson(new InputStreamReader(is, "UTF-8"), Material.class);
            material.setMusic_id(musicId == 0 ? null : musicId);
            materialDao.insertOrReplace(material);

            String fromRoot = config.getParent() + "/";
            String toRoot = MDApplication.materialsDir.getAbsolutePath() + "/cover/";
            FileUtils.copyFile(fromRoot + material.getCover(), toRoot + material.getCover());
            FileUtils.copyFile(fromRoot + material.getCategory_icon(), toRoot + material.getCategory_icon());
        } catch (Exception e) {
        }
    }

}
