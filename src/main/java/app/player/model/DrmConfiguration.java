/*
 * Holds a fixed set of DRM options taken from a DrmConfigurationBuilder and writes them to a
 * Bundle under keys produced by PlayerUtil.intToKey. toBundle leaves out null, empty and false
 * values, so a reader must treat a missing key as that default. equals and hashCode cover the same
 * eight fields, which keeps the two consistent.
 */
package app.player.model;

import android.net.Uri;
import android.os.Bundle;

import app.collect.ReadOnlyList;
import app.collect.ReadOnlyMap;
import app.core.BitmapUtils;
import app.player.factory.FactoryDispatcher;
import app.player.util.PlayerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public final class DrmConfiguration implements BundleStorable {
    public static final String KEY_FORCE_DEFAULT_LICENSE_URI;
    public static final String KEY_KEY_DATA;
    public static final String KEY_LICENSE_URI;
    public static final String KEY_MULTI_SESSION;
    public static final String KEY_PLAY_CLEAR_CONTENT;
    public static final String KEY_REQUEST_HEADERS;
    public static final String KEY_SESSION_KEY_IDS;
    public static final String KEY_UUID;
    public static final FactoryDispatcher CREATOR;
    public final ReadOnlyMap requestHeaders;
    public final boolean multiSession;
    public final boolean forceDefaultLicenseUri;
    public final boolean playClearContent;
    public final ReadOnlyList sessionKeyIds;
    public final byte[] keyData;
    public final UUID uuid;
    public final Uri licenseUri;

    public DrmConfiguration(DrmConfigurationBuilder builder) {
        // A forced default license URI needs a license URI, so forceDefaultLicenseUri set to true
        // with a null licenseUri fails the argument check; uuid is null-checked through getClass.
        BitmapUtils.checkArgument(!builder.forceDefaultLicenseUri || builder.licenseUri != null);
        UUID uuid = builder.uuid;
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUri = builder.licenseUri;
        this.requestHeaders = builder.requestHeaders;
        this.multiSession = builder.multiSession;
        this.forceDefaultLicenseUri = builder.forceDefaultLicenseUri;
        this.playClearContent = builder.playClearContent;
        this.sessionKeyIds = builder.sessionKeyIds;
        byte[] bytes = builder.keyData;
        // Copies the key bytes so later writes to the builder's array do not change this
        // configuration.
        this.keyData = bytes != null ? Arrays.copyOf(bytes, bytes.length) : null;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        String string = this.uuid.toString();
        bundle.putString(KEY_UUID, string);
        Uri uri = this.licenseUri;
        if (uri != null) {
            bundle.putParcelable(KEY_LICENSE_URI, uri);
        }
        ReadOnlyMap map = this.requestHeaders;
        // Headers go into a nested Bundle with one string entry per header, and that Bundle is
        // written only when there is at least one header.
        if (!map.isEmpty()) {
            Bundle bundle2 = new Bundle();
            for (Object item : ((Map) map).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                bundle2.putString((String) entry.getKey(), (String) entry.getValue());
            }
            bundle.putBundle(KEY_REQUEST_HEADERS, bundle2);
        }
        // Each flag is stored only when true; when all three are false, none of the three keys
        // appear in the Bundle.
        boolean multi = this.multiSession;
        if (multi) {
            bundle.putBoolean(KEY_MULTI_SESSION, multi);
        }
        boolean playClear = this.playClearContent;
        if (playClear) {
            bundle.putBoolean(KEY_PLAY_CLEAR_CONTENT, playClear);
        }
        boolean forceDefault = this.forceDefaultLicenseUri;
        if (forceDefault) {
            bundle.putBoolean(KEY_FORCE_DEFAULT_LICENSE_URI, forceDefault);
        }
        // putIntegerArrayList needs an ArrayList, so the ids are copied into one; an empty list
        // writes no key.
        ArrayList arrayList = new ArrayList(this.sessionKeyIds);
        if (!arrayList.isEmpty()) {
            bundle.putIntegerArrayList(KEY_SESSION_KEY_IDS, arrayList);
        }
        byte[] bytes = this.keyData;
        if (bytes != null) {
            bundle.putByteArray(KEY_KEY_DATA, bytes);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrmConfiguration)) {
            return false;
        }
        DrmConfiguration other = (DrmConfiguration) obj;
        // areEqual handles the nullable license URI and the headers, and Arrays.equals compares
        // key data by content, so two null arrays count as equal.
        return this.uuid.equals(other.uuid) && PlayerUtil.areEqual(this.licenseUri, other.licenseUri) && PlayerUtil.areEqual(this.requestHeaders, other.requestHeaders) && this.multiSession == other.multiSession && this.forceDefaultLicenseUri == other.forceDefaultLicenseUri && this.playClearContent == other.playClearContent && this.sessionKeyIds.equals(other.sessionKeyIds) && Arrays.equals(this.keyData, other.keyData) ? true : result;
    }

    @Override
    public int hashCode() {
        // Folds uuid, licenseUri, headers, the three flags, session key ids and key data in that
        // order, multiplying the running value by 31 before each addition. A null uri or null key
        // data adds 0, and each true flag adds 1.
        int uuidHash = this.uuid.hashCode() * 31;
        Uri uri = this.licenseUri;
        int withUri = (uuidHash + (uri != null ? uri.hashCode() : 0)) * 31;
        int withFlags = ((((this.requestHeaders.hashCode() + withUri) * 31 + (this.multiSession ? 1 : 0)) * 31 + (this.forceDefaultLicenseUri ? 1 : 0)) * 31 + (this.playClearContent ? 1 : 0)) * 31;
        int withKeyIds = (this.sessionKeyIds.hashCode() + withFlags) * 31;
        return Arrays.hashCode(this.keyData) + withKeyIds;
    }

    static {
        // Each field's Bundle key is derived from a fixed index from 0 to 7; changing an index
        // changes the key that field is written under.
        KEY_UUID = PlayerUtil.intToKey(0);
        KEY_LICENSE_URI = PlayerUtil.intToKey(1);
        KEY_REQUEST_HEADERS = PlayerUtil.intToKey(2);
        KEY_MULTI_SESSION = PlayerUtil.intToKey(3);
        KEY_PLAY_CLEAR_CONTENT = PlayerUtil.intToKey(4);
        KEY_FORCE_DEFAULT_LICENSE_URI = PlayerUtil.intToKey(5);
        KEY_SESSION_KEY_IDS = PlayerUtil.intToKey(6);
        KEY_KEY_DATA = PlayerUtil.intToKey(7);
        CREATOR = new FactoryDispatcher(20);
    }
}
