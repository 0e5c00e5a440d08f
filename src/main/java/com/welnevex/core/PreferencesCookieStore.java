/*
 * CookieStore that wraps the in-memory store of a fresh CookieManager. Reads go straight to that
 * store. add, remove and removeAll change it and then rewrite the whole "cookies" preference. The
 * constructor rebuilds the store from that preference, one line per cookie.
 */
package com.welnevex.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * The cookie store of the process-wide CookieManager; it saves every change in SharedPreferences
 * and reads them back at the next start, so a login session outlives a restart.
 */
public class PreferencesCookieStore implements CookieStore {

    protected final CookieStore store = new CookieManager().getCookieStore();
    protected final SharedPreferences preferences;

    public PreferencesCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
        // Each line holds uri, name, value, path and domain separated by tabs. When nothing has
        // been saved there is one empty line; it has one field and is skipped.
        for (String line : preferences.getString("cookies", "").split("\n")) {
            // The -1 limit keeps trailing empty fields, so a cookie without path and domain still
            // splits into five fields.
            String[] fields = line.split("\t", -1);
            if (fields.length == 5) {
                HttpCookie cookie = new HttpCookie(fields[1], fields[2]);
                // An empty field turns back into null, the reverse of what save writes.
                cookie.setPath(fields[3].isEmpty() ? null : fields[3]);
                cookie.setDomain(fields[4].isEmpty() ? null : fields[4]);
                // Only name, value, path and domain are stored, so every other attribute takes the
                // HttpCookie default on reload.
                cookie.setVersion(0);
                store.add(URI.create(fields[0]), cookie);
            }
        }
    }

    protected void save() {
        StringBuilder lines = new StringBuilder();
        for (URI uri : store.getURIs()) {
            for (HttpCookie cookie : store.get(uri)) {
                lines.append(uri).append('\t').append(cookie.getName()).append('\t').append(cookie.getValue())
                        .append('\t').append(cookie.getPath() == null ? "" : cookie.getPath())
                        .append('\t').append(cookie.getDomain() == null ? "" : cookie.getDomain()).append('\n');
            }
        }
        // commit writes synchronously on the calling thread, on every change.
        preferences.edit().putString("cookies", lines.toString()).commit();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        save();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // Saves even when nothing was removed.
        boolean removed = store.remove(uri, cookie);
        save();
        return removed;
    }

    @Override
    public boolean removeAll() {
        boolean removed = store.removeAll();
        save();
        return removed;
    }
}
