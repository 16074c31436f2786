package com.youku.meidian.manager;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.youku.meidian.MDApplication;
import com.youku.meidian.api.MeidianApi;
import com.youku.meidian.api.RequestParams;
import com.youku.meidian.data.user.AccountManager;
import com.youku.meidian.data.user.ContactManager;
import com.youku.meidian.data.user.ManagerFactory;
import com.youku.meidian.greendao.Account;
import com.youku.meidian.greendao.Contact;
import com.youku.meidian.prefs.PrefManager;
import com.youku.meidian.util.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads the phone book of a user who allowed it (account upload_contact "2") and keeps the
 * uploaded copy in the Contact table. The contacts go as the "contacts" parameter, a JSON array of
 * {"nickname", "mobile"}.
 */
public final class ContactSyncManager {
    private static ContactSyncManager instance;

    private ContactSyncManager() {
    }

    public static synchronized ContactSyncManager getInstance() {
        if (instance == null) {
            instance = new ContactSyncManager();
        }
        return instance;
    }

    /** Remembers that the user lets the phone book be uploaded. */
    public void enableUpload() {
        PrefManager.getUserCache().putInt("upload_contact", 2);
    }

    /** Uploads the whole phone book (contacts/sync.json); callback may be null. */
    public void syncContacts(Callback callback) {
        if (!uploadAllowed()) {
            return;
        }
        List<Contact> contacts = new ArrayList<Contact>(readPhoneBook().values());
        MeidianApi.getClient().syncContacts(toParams(contacts),
                new SyncReply(true, callback));
    }

    /** Uploads only the numbers added (contacts/add.json) or removed (contacts/delete.json). */
    public void incrementalSync() {
        if (!uploadAllowed()) {
            return;
        }
        Map<String, Contact> phoneBook = readPhoneBook();
        List<Contact> removed = new ArrayList<Contact>();
        for (Contact contact : ContactManager.getAllContacts()) {
            if (phoneBook.remove(DisplayUtils.normalizeMobile(contact.getMobile())) == null) {
                removed.add(contact);
            }
        }
        List<Contact> added = new ArrayList<Contact>(phoneBook.values());
        if (!added.isEmpty()) {
            MeidianApi.getClient().addContact(toParams(added),
                    new SyncReply(false, null));
        }
        if (!removed.isEmpty()) {
            MeidianApi.getClient().deleteContact(toParams(removed),
                    new SyncReply(false, null));
        }
    }

    private static boolean uploadAllowed() {
        // getting the managers loads their DAOs
        ManagerFactory.getAccountManager();
        ManagerFactory.getContactManager();
        Account account = AccountManager.getAccount();
        return account != null && "2".equals(account.getUpload_contact());
    }

    /** The phone book by normalized mobile number; empty when it can't be read. */
    private static Map<String, Contact> readPhoneBook() {
        Map<String, Contact> contacts = new LinkedHashMap<String, Contact>();
        Cursor cursor = null;
        try {
            cursor = MDApplication.appContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String mobile = DisplayUtils.normalizeMobile(cursor.getString(1));
                if (mobile.length() > 0 && !contacts.containsKey(mobile)) {
                    Contact contact = new Contact();
                    contact.setNickname(cursor.getString(0));
                    contact.setMobile(mobile);
                    contacts.put(mobile, contact);
                }
            }
        } catch (SecurityException e) {
            // no permission to read contacts
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    private static RequestParams toParams(List<Contact> contacts) {
        JSONArray array = new JSONArray();
        try {
            for (Contact contact : contacts) {
                array.put(new JSONObject().put("nickname", contact.getNickname())
                        .put("mobile", contact.getMobile()));
            }
        } catch (Exception e) {
            // put() only fails on non-finite numbers
        }
        RequestParams params = new RequestParams();
        params.putString("contacts", array.toString());
        return params;
    }

    /**
     * On success replaces the local copy with the reply's: the whole uploaded address book, its
     * mobiles encrypted for DecAPI.mdDec. The body is read here, so the callback gets the same
     * copy again from contacts.json.
     */
    private static final class SyncReply implements Callback {
        private final boolean full;
        private final Callback callback;

        SyncReply(boolean full, Callback callback) {
            this.full = full;
            this.callback = callback;
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (!response.isSuccessful()) {
                if (callback != null) {
                    callback.onResponse(response);
                }
                return;
            }
            try {
                JSONArray contacts = new JSONObject(response.body().string()).getJSONObject("results")
                        .getJSONArray("contacts");
                ContactManager.clearContacts();
                for (int i = 0; i < contacts.length(); i++) {
                    Contact contact = new Contact();
                    contact.setMobile(contacts.getJSONObject(i).getString("mobile"));
                    contact.setNickname(contacts.getJSONObject(i).optString("nickname"));
                    ContactManager.insertOrReplaceContact(contact);
                }
                if (full) {
                    PrefManager.getSettings().putBoolean("contactsSyncSuccess", true);
                }
            } catch (JSONException e) {
                // a malformed reply leaves the local copy as it was
            } finally {
                response.body().close();
            }
            if (callback != null) {
                MeidianApi.getClient().getContacts(null, callback);
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            if (callback != null) {
                callback.onFailure(request, e);
            }
        }
    }
}
