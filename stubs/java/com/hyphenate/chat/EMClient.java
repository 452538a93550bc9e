// Stand-in for the Hyphenate chat SDK's EMClient: an in-process chat service keeping accounts, the logged-in user and one-to-one messages in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMClient {
    public static final int USER_ALREADY_EXIST = 1;
    public static final int USER_AUTHENTICATION_FAILED = 2;
    private static final EMClient instance = new EMClient();
    private final Map<String, String> accounts = new HashMap<>();
    private final List<EMMessage> messages = new ArrayList<>();
    private final List<EMMessageListener> listeners = new ArrayList<>();
    private String currentUser;

    /** The chat accounts of the server's seed users (stubs/server/seed.json), each made as the app's registration makes one. */
    private EMClient() {
        for (String user : new String[]{"person01", "person02", "person03", "shop01", "shop02", "shop03", "shop04", "shop05"}) {
            accounts.put(user, registrationPassword(user));
        }
    }

    /** The password RegisterActivity gives a chat account: the first 16 hex digits of the user id's MD5. */
    private static String registrationPassword(String user) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(user.getBytes("UTF-8"));
            return String.format("%032x", new java.math.BigInteger(1, digest)).substring(0, 16);
        } catch (java.security.NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static EMClient getInstance() {
        return instance;
    }

    public synchronized void createAccount(String user, String pwd) throws EMException {
        if (accounts.containsKey(user)) {
            throw new EMException(USER_ALREADY_EXIST, "user already exists: " + user);
        }
        accounts.put(user, pwd);
    }

    /** Calls back on the calling thread before returning. */
    public void login(String user, String pwd, EMCallBack callback) {
        synchronized (this) {
            if (pwd == null || !pwd.equals(accounts.get(user))) {
                user = null;
            } else {
                currentUser = user;
            }
        }
        if (user == null) {
            callback.onError(USER_AUTHENTICATION_FAILED, "wrong user name or password");
        } else {
            callback.onSuccess();
        }
    }

    public synchronized void logout() {
        currentUser = null;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Stores a message from the logged-in user; listeners hear it if it is addressed to the logged-in user. */
    public EMMessage sendTextMessage(String toUser, String text) {
        EMMessage msg;
        List<EMMessageListener> hear;
        synchronized (this) {
            if (currentUser == null) {
                throw new IllegalStateException("not logged in");
            }
            msg = new EMMessage(currentUser, toUser, text, System.currentTimeMillis());
            messages.add(msg);
            hear = toUser.equals(currentUser) ? new ArrayList<>(listeners) : new ArrayList<EMMessageListener>();
        }
        for (EMMessageListener l : hear) {
            l.onMessageReceived(msg);
        }
        return msg;
    }

    /** The messages between the logged-in user and peer, both ways, oldest first. */
    public synchronized List<EMMessage> getConversation(String peer) {
        List<EMMessage> list = new ArrayList<>();
        for (EMMessage m : messages) {
            if ((m.getFrom().equals(currentUser) && m.getTo().equals(peer))
                    || (m.getFrom().equals(peer) && m.getTo().equals(currentUser))) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized void addMessageListener(EMMessageListener l) {
        listeners.add(l);
    }

    public synchronized void removeMessageListener(EMMessageListener l) {
        listeners.remove(l);
    }
}
