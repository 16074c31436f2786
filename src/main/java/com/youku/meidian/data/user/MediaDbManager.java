/*
 * Reads and writes Media rows through a DAO that getInstance fetches from DaoProvider. The static
 * methods reach the database through that field, so getInstance must run first. Rows are selected
 * by video_type, where the names of PageType.Dynamic and PageType.Local are two of the values, and
 * ordered by ctime or extra_id. migrateLocalMedia merges the Local rows into the Dynamic list,
 * re-saves them through MediaVideoTypeTask in one transaction, and then removes every Local row.
 */
package com.youku.meidian.data.user;

import android.database.Cursor;
import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.config.PageType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.Media;
import com.youku.meidian.greendao.MediaDao;
import com.youku.meidian.util.MediaExtraIdComparator;

import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

public class MediaDbManager {

    /**
     * Package-visible so MediaVideoTypeTask can write through it. Null until getInstance runs.
     */
    static MediaDao mediaDao;

    /*----------singleton starts----------*/
    private static MediaDbManager instance;

    protected static MediaDbManager getInstance() {
        if (instance == null) {
            synchronized (MediaDbManager.class) {
                instance = new MediaDbManager();
                mediaDao = (MediaDao) DaoProvider.getDao(DaoType.MEDIA);
            }
        }
        return instance;
    }

    private MediaDbManager() {

    }

    /*----------singleton ends----------*/

    public static List<Media> getMediaByVideoType(String videoType) {
        // A null or empty type gives null. Otherwise it returns rows of that type, newest ctime
        // first, copied into a new ArrayList the caller may change.
        if (TextUtils.isEmpty(videoType)) {
            return null;
        }
        QueryBuilder<Media> qb = mediaDao.queryBuilder();
        List<Media> mediaList = new ArrayList<Media>(qb.where(MediaDao.Properties.Video_type.eq(videoType))
                .orderDesc(MediaDao.Properties.Ctime).list());
        return mediaList;
    }

    public static List<Media> getMediaByVideoTypeAndOwner(String videoType, String owner) {
        // Both type and owner must be non-empty, or the result is null. Rows are sorted by
        // extra_id descending.
        if (videoType == null || TextUtils.isEmpty(videoType) || owner == null || TextUtils.isEmpty(owner)) {
            return null;
        }
        QueryBuilder<Media> qb = mediaDao.queryBuilder();
        qb.where(qb.and(MediaDao.Properties.Video_type.eq(videoType), MediaDao.Properties.Owner_uid.eq(owner)));
        List<Media> mediaList = new ArrayList<Media>(qb.orderDesc(MediaDao.Properties.Extra_id).list());
        return mediaList;
    }

    public static void insertMedia(Media media) {
        // Plain insert, unlike saveMedia and replaceMedia, which use insertOrReplace.
        mediaDao.insert(media);
    }

    /**
     * Returns the larger of the top extra ids for the Dynamic and Local types, or 0 if both are
     * empty. Example: Dynamic top 40 and Local top 55 give 55; on a tie the Dynamic value is
     * returned, which is equal anyway.
     */
    public static int getMaxExtraId() {
        int dynamicId = queryMaxExtraId(PageType.Dynamic.toString());
        int localId = queryMaxExtraId(PageType.Local.toString());
        return dynamicId >= localId ? dynamicId : localId;
    }

    /**
     * Same as getMediaByVideoType, but sorted by extra_id descending. migrateLocalMedia adds to
     * the returned list, which works because it is a new ArrayList.
     */
    public static List<Media> getMediaSortedByExtraId(String videoType) {
        if (TextUtils.isEmpty(videoType)) {
            return null;
        }
        QueryBuilder<Media> qb = mediaDao.queryBuilder();
        List<Media> mediaList = new ArrayList<Media>(qb.where(MediaDao.Properties.Video_type.eq(videoType))
                .orderDesc(MediaDao.Properties.Extra_id).list());
        return mediaList;
    }

    public static void saveMedia(Media media) {
        // Null is ignored; otherwise a row with the same key is replaced.
        if (media != null)
            mediaDao.insertOrReplace(media);
    }

    public static Media getMediaByVid(String vid) {
        // An empty vid gives null. Otherwise it returns the first row with that vid, of any video
        // type, in query order.
        if (!TextUtils.isEmpty(vid)) {
            QueryBuilder<Media> qb = mediaDao.queryBuilder();
            qb.where(MediaDao.Properties.Vid.eq(vid));
            if (!qb.build().list().isEmpty()) {
                return qb.build().list().get(0);
            }
        }
        return null;
    }

    /**
     * If a row with the same vid and video type already exists, every such row is deleted first,
     * then the media is inserted or replaced. Without both a vid and a type, the media goes
     * straight to insertOrReplace.
     */
    public static void replaceMedia(Media media) {
        if (media != null) {
            boolean isOriginExist = false;
            String videoType = media.getVideo_type();
            String vid = media.getVid();
            if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(videoType)) {
                QueryBuilder<Media> qb = mediaDao.queryBuilder();
                qb.where(qb.and(MediaDao.Properties.Vid.eq(vid), MediaDao.Properties.Video_type.eq(videoType)));
                if (qb.buildCount().count() > 0) {
                    isOriginExist = true;
                }
            }
            if (isOriginExist) {
                // Reads the same vid and type again, so the delete targets exactly the pair just
                // counted.
                String existVid = media.getVid();
                String existVideoType = media.getVideo_type();
                if (!TextUtils.isEmpty(existVideoType) && !TextUtils.isEmpty(existVid)) {
                    QueryBuilder<Media> qb = mediaDao.queryBuilder();
                    // Deleting without detaching leaves already-loaded Media objects in greenDAO's
                    // identity scope.
                    qb.where(qb.and(MediaDao.Properties.Video_type.eq(existVideoType), MediaDao.Properties.Vid.eq(existVid))).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
            mediaDao.insertOrReplace(media);//if has same key, replace old one with new one.
        }
    }

    public static void deleteAllMedia() {
        mediaDao.deleteAll();
    }

    /**
     * Removes every row with this vid across all video types. Unlike deleteMediaByVideoType, there
     * is no empty check.
     */
    public static void deleteMediaByVid(String vid) {
        QueryBuilder<Media> qb = mediaDao.queryBuilder();
        qb.where(MediaDao.Properties.Vid.eq(vid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteMediaByVideoType(String vType) {
        if (!TextUtils.isEmpty(vType)) {
            QueryBuilder<Media> qb = mediaDao.queryBuilder();
            qb.where(MediaDao.Properties.Video_type.eq(vType)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Runs a raw query on the media table sorted by Extra_id descending, so the first row holds
     * the maximum. A null or empty type, or no rows, gives 0.
     */
    private static int queryMaxExtraId(String videoType) {
        if (videoType == null || TextUtils.isEmpty(videoType))
            return 0;
        Cursor cursor = mediaDao.getDatabase().query("media", new String[]{"Extra_id"}, "video_type = ?",
                new String[]{videoType}, null, null, "Extra_id desc");
        int maxExtraId = 0;
        if (cursor.moveToFirst()) {
            maxExtraId = cursor.getInt(cursor.getColumnIndex(MediaDao.Properties.Extra_id.columnName));
        }
        cursor.close();
        return maxExtraId;
    }

    /**
     * Returns the Dynamic list. When Local rows exist, they are appended and the merged list is
     * sorted by MediaExtraIdComparator. The Local rows are then written back in one transaction
     * via MediaVideoTypeTask, and all Local-typed rows are deleted. The returned list still holds
     * the Local objects in memory.
     */
    public final List<Media> migrateLocalMedia() {
        List<Media> dynamicMedias = getMediaSortedByExtraId(PageType.Dynamic.toString());
        List<Media> localMedias = getMediaSortedByExtraId(PageType.Local.toString());
        if (localMedias != null && localMedias.size() > 0) {//确定有本地数据，才进行插入操作。
            dynamicMedias.addAll(localMedias);
            Collections.sort(dynamicMedias, new MediaExtraIdComparator());
            if (localMedias != null && !localMedias.isEmpty()) {
                mediaDao.getSession().runInTx(new MediaVideoTypeTask(this, localMedias));
            }
            deleteMediaByVideoType(PageType.Local.toString());
        }

        return dynamicMedias;
    }

}
