/*
 * Keeps Message rows through a DAO that getInstance fetches from DaoProvider, and getInstance must
 * run before the static methods. saveMessageIfAbsent keeps the first copy of a message id, while
 * saveMessage overwrites by key.
 */
package com.youku.meidian.data.user;

import de.greenrobot.dao.query.QueryBuilder;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.greendao.MessageDao;

import java.util.ArrayList;
import java.util.List;

public class MessageDbManager {
    private static MessageDao messageDao;

    /*----------singleton starts----------*/
    private static MessageDbManager instance;

    protected static MessageDbManager getInstance() {
        if (instance == null) {
            synchronized (MessageDbManager.class) {
                instance = new MessageDbManager();
                messageDao = (MessageDao) DaoProvider.getDao(DaoType.MESSAGE);
            }
        }
        return instance;
    }

    private MessageDbManager() {

    }

    /*----------singleton ends----------*/

    public static void saveMessageIfAbsent(Message message) {
        // Counts rows with this message_id and inserts only when there are none, so an existing
        // row with the same id is left untouched.
        String messageId = message.getMessage_id();
        QueryBuilder<Message> queryBuilder = messageDao.queryBuilder();
        queryBuilder.where(MessageDao.Properties.Message_id.eq(messageId));
        boolean hasSame = queryBuilder.buildCount().count() > 0;
        if (!hasSame) {
            messageDao.insertOrReplace(message);
        }
    }


    public static List<Message> getAllMessages() {
        // Every row, copied into a new ArrayList the caller may change.
        return new ArrayList<Message>(messageDao.loadAll());
    }

    public static void saveMessage(Message message) {
        messageDao.insertOrReplace(message);
    }

    public static void deleteAllMessages() {
        messageDao.deleteAll();
    }

}
