package com.youku.meidian.data.user;

import a.a.a.d.i;

import com.youku.meidian.config.DaoType;
import com.youku.meidian.db.DaoProvider;
import com.youku.meidian.greendao.Message;
import com.youku.meidian.greendao.MessageDao;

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
        String messageId = message.getMessage_id();
        i<Message> queryBuilder = messageDao.queryBuilder();
        queryBuilder.a(MessageDao.Properties.Message_id.a(messageId));
        boolean hasSame = queryBuilder.c().b() > 0;
        if (!hasSame) {
            messageDao.insertOrReplace(message);
        }
    }


    public static List<Message> getAllMessages() {
        return messageDao.loadAll();
    }

    /**
     * Writes whether or not a row with this message_id exists.
     */
    public static void saveMessage(Message message) {
        messageDao.insertOrReplace(message);
    }

    public static void deleteAllMessages() {
        messageDao.deleteAll();
    }

}
