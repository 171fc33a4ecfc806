/*
 * One SQLiteOpenHelper class serves three databases selected by kind. kind decides how
 * getWritableDatabase recovers from a failed open, how onCreate and onOpen set up tables, and
 * whether upgrades and downgrades do anything. The other instance methods read and write item
 * tables in the layout made by createTable; those rows are ordered by a position column. Most of
 * these methods synchronize on this instance, so their reads and writes do not interleave.
 */
package app.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import app.backoff.FailureTimer;
import app.clock.DefaultClock;
import app.component.ServiceComponent;
import app.model.MediaItem2;
import app.player.model.StringFormatter;

import com.google.android.gms.internal.ads.si1;
import com.google.android.gms.internal.measurement.i8;
import com.google.android.gms.internal.measurement.x9_2;

import java.util.ArrayList;

public final class MeasurementDatabase extends SQLiteOpenHelper {
    // 0: measurement database, 1: local measurement database, 2: playlists database
    public final int kind;
    /**
     * An EventStore for kind 0, a LocalStore for kind 1, or the Context for kind 2. The casts in
     * the overridden methods depend on this pairing.
     */
    public final Object owner;

    public MeasurementDatabase(ServiceComponent component, Context context, String name, int kind) {
        super(context, name, null, 1);
        this.kind = kind;
        this.owner = component;
    }

    public MeasurementDatabase(Context context) {
        // The file name is fixed and kind is 2. The owner is only the context, which no method
        // casts.
        super(context, "my.database.playlists", null, 1);
        this.kind = 2;
        this.owner = context;
    }

    public static MeasurementDatabase create(Context context) {
        return new MeasurementDatabase(context);
    }

    /**
     * Returns the position of the row whose _id equals id, or -1 when no row matches. id is turned
     * into a string because selection arguments are strings.
     */
    public synchronized int getPosition(String table, long id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(table, null, "_id =?", new String[]{id + ""}, null, null,  null );
        int position = -1;
        if(c != null && c.moveToFirst()) {
            position = c.getInt(c.getColumnIndex("position"));
        }
        if (c != null) {
            c.close();
        }
        return position;
    }

    /**
     * Loads every row of the table to count it; an empty table or a null cursor gives 0.
     */
    public synchronized int getCount(String table) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(table, null, null, null, null, null, null, null);
        int count = 0;
        if(c != null && c.moveToFirst()) {
            count = c.getCount();
        }
        if (c != null) {
            c.close();
        }
        return count;
    }

    /**
     * Sets id_video to idVideo and sets title on every row whose id_video equals id, so those rows
     * move from one video id to another. No row is added if nothing matches.
     */
    public synchronized void addIndicator(final long id, final long idVideo, final String table, String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues(2);
        values.put("title", title);
        values.put("id_video", idVideo);
        db.update(table, values, "id_video =?", new String[]{id + ""});
    }

    /**
     * Upserts the items after the current last position inside one transaction. Example: if the
     * highest stored position is 4, three items get 5, 6 and 7. On an empty table getMaxPosition
     * returns 0, so the first item gets position 1.
     */
    public synchronized void saveItem(String table, ArrayList<MediaItem2> items) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        MediaItem2 mediaItem;
        final int lastPosition = getMaxPosition(table) + 1;
        // One ContentValues is reused, and every key is put again on each pass, so no value
        // carries over from the previous item.
        ContentValues cv = new ContentValues();
        try {
            for (int i = 0; i < items.size(); i++) {
                mediaItem = items.get(i);
                cv.put("id_video", mediaItem.id);
                cv.put("title", mediaItem.title);
                cv.put("position", (lastPosition+i));
                cv.put("size", mediaItem.size);
                cv.put("display_name", mediaItem.artist);
                cv.put("duration", mediaItem.duration);
                cv.put("date_added", System.currentTimeMillis());
                // An item already stored under its id_video is updated in place, including its
                // position, so it moves to the tail. A new row is inserted only when no row
                // matched.
                int update = db.update(table, cv, "id_video =?", new String[]{mediaItem.id + ""});
                if (update == 0) {
                    db.insert(table, null, cv);
                }
            }
            // Without this call endTransaction rolls back, so an exception inside the loop
            // discards the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the items as new rows at positions i, i+1 and so on, with no update attempted first.
     * Existing rows are not renumbered to make room.
     */
    public synchronized void insertItem(int i, String table, ArrayList<MediaItem2> items) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        MediaItem2 mediaItem;
        ContentValues cv = new ContentValues(7);
        try {
            for (int j = 0; j < items.size(); j++) {
                mediaItem = items.get(j);
                cv.put("id_video", mediaItem.id);
                cv.put("title", mediaItem.title);
                cv.put("position", (i+j));
                cv.put("size", mediaItem.size);
                cv.put("duration", mediaItem.duration);
                cv.put("display_name", mediaItem.artist);
                cv.put("date_added", System.currentTimeMillis());
                db.insert(table, null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads all rows through queryCursor in the order given as ORDER BY text and turns each row
     * into a MediaItem2. A null cursor or an empty table gives an empty list, and the cursor is
     * closed here.
     */
    public ArrayList<MediaItem2> getItem(String table, String order) {
        ArrayList<MediaItem2> mediaItems = new ArrayList<>();
        Cursor cursor = queryCursor(table, order);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIdIndex = cursor.getColumnIndex("id_video");
                int columnTitleIndex = cursor.getColumnIndex("title");
                int columnDurationIndex = cursor.getColumnIndex("duration");
                int columnSizeIndex = cursor.getColumnIndex("size");
                int columnDateAddedIndex = cursor.getColumnIndex("date_added");
                int columnDisplayNameIndex = cursor.getColumnIndex("display_name");
                do {
                    // The arguments go in the order id, title, display_name, duration, date_added,
                    // size, which differs from the index lookups above. display_name holds the
                    // artist that saveItem and insertItem store.
                    mediaItems.add(new MediaItem2(cursor.getLong(columnIdIndex),
                            cursor.getString(columnTitleIndex),
                            cursor.getString(columnDisplayNameIndex),
                            cursor.getLong(columnDurationIndex),
                            cursor.getLong(columnDateAddedIndex),
                            cursor.getLong(columnSizeIndex)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return mediaItems;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        int currentKind = kind;
        Object o = owner;
        switch (currentKind) {
            case 0: {
                EventStore store = (EventStore) o;
                FailureTimer timer = store.failureTimer;
                // After a failed open, wait an hour before trying again
                boolean canOpen;
                // Zero means no failure is recorded. Example: after a failure at elapsed
                // 10,000,000 ms, a call at 12,000,000 is refused and a call at 13,600,000 is
                // allowed. elapsedRealtime counts from boot, so wall-clock changes do not shorten
                // the wait.
                if (timer.lastFailureTime != 0L) {
                    ((DefaultClock) timer.clock).getClass();
                    canOpen = SystemClock.elapsedRealtime() - timer.lastFailureTime >= 3600000L;
                } else {
                    canOpen = true;
                }
                if (!canOpen) {
                    throw new SQLiteException("Database open failed");
                }
                SQLiteDatabase db;
                try {
                    db = super.getWritableDatabase();
                } catch (SQLiteException e) {
                    FailureTimer failedTimer = store.failureTimer;
                    ((DefaultClock) failedTimer.clock).getClass();
                    // Stamped before the file is deleted and the open is retried, so a failed
                    // retry leaves the block in place.
                    failedTimer.lastFailureTime = SystemClock.elapsedRealtime();
                    store.getStorage().logger.log("Opening the database failed, dropping and recreating it");
                    // A failed delete is only logged; the retry below still runs.
                    if (!store.getContext().getDatabasePath("google_app_measurement.db").delete()) {
                        store.getStorage().logger.error("google_app_measurement.db", "Failed to delete corrupted db file");
                    }
                    try {
                        // A successful retry clears the timer, so the next call opens without
                        // waiting.
                        db = super.getWritableDatabase();
                        ((EventStore) o).failureTimer.lastFailureTime = 0L;
                    } catch (SQLiteException e1) {
                        store.getStorage().logger.error(e1, "Failed to open freshly created database");
                        throw e1;
                    }
                }
                return db;
            }
            case 1: {
                SQLiteDatabase db;
                try {
                    db = super.getWritableDatabase();
                } catch (SQLiteDatabaseLockedException e) {
                    // The locked-database exception is a subclass of SQLiteException. It is caught
                    // first and rethrown, so a busy file is never deleted; Java requires this
                    // subclass catch to come before the general one.
                    throw e;
                } catch (SQLiteException e) {
                    ServiceComponent component = (LocalStore) o;
                    component.getStorage().logger.log("Opening the local database failed, dropping and recreating it");
                    if (!component.getContext().getDatabasePath("google_app_measurement_local.db").delete()) {
                        component.getStorage().logger.error("google_app_measurement_local.db", "Failed to delete corrupted local db file");
                    }
                    try {
                        db = super.getWritableDatabase();
                    } catch (SQLiteException e1) {
                        component.getStorage().logger.error(e1, "Failed to open local database. Events will bypass local storage");
                        // After a failed recreate, kind 1 returns null, so its callers get null
                        // instead of an exception.
                        db = null;
                    }
                }
                return db;
            }
            default:
                return super.getWritableDatabase();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        switch (kind) {
            case 0:
                si1.M(((EventStore) owner).getStorage(), database);
                return;
            case 1:
                si1.M(((LocalStore) owner).getStorage(), database);
                return;
            default:
                // Locks the same monitor as the synchronized item-table methods.
                synchronized (this) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS table_playlist (_id integer primary key AUTOINCREMENT, title TEXT, id_table INTEGER, date_added INTEGER)");
                    // Creates the item tables for ids 0 and 2, plus table_lock, with IF NOT
                    // EXISTS, so running this again keeps their rows.
                    createTable(database, tableName(0L));
                    createTable(database, tableName(2L));
                    createTable(database, "table_lock");
                    return;
                }
        }
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        int currentKind = kind;
        Object o = owner;
        switch (currentKind) {
            case 0: {
                ServiceComponent component = (EventStore) o;
                // Every statement uses IF NOT EXISTS, so running it on each open leaves existing
                // tables and rows in place.
                si1.N(component.getStorage(), database, "events",
                        "CREATE TABLE IF NOT EXISTS events ( app_id TEXT NOT NULL, name TEXT NOT NULL, lifetime_count INTEGER NOT NULL, current_bundle_count INTEGER NOT NULL, last_fire_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id, name)) ;",
                        "app_id,name,lifetime_count,current_bundle_count,last_fire_timestamp", EventStore.EVENTS_COLUMNS);
                // This column list puts creation_timestamp after trigger_timeout, not where the
                // CREATE statement places it.
                si1.N(component.getStorage(), database, "conditional_properties",
                        "CREATE TABLE IF NOT EXISTS conditional_properties ( app_id TEXT NOT NULL, origin TEXT NOT NULL, name TEXT NOT NULL, value BLOB NOT NULL, creation_timestamp INTEGER NOT NULL, active INTEGER NOT NULL, trigger_event_name TEXT, trigger_timeout INTEGER NOT NULL, timed_out_event BLOB,triggered_event BLOB, triggered_timestamp INTEGER NOT NULL, time_to_live INTEGER NOT NULL, expired_event BLOB, PRIMARY KEY (app_id, name)) ;",
                        "app_id,origin,name,value,active,trigger_event_name,trigger_timeout,creation_timestamp,timed_out_event,triggered_event,triggered_timestamp,time_to_live,expired_event",
                        null);
                si1.N(component.getStorage(), database, "user_attributes",
                        "CREATE TABLE IF NOT EXISTS user_attributes ( app_id TEXT NOT NULL, name TEXT NOT NULL, set_timestamp INTEGER NOT NULL, value BLOB NOT NULL, PRIMARY KEY (app_id, name)) ;",
                        "app_id,name,set_timestamp,value", EventStore.USER_ATTRIBUTES_COLUMNS);
                si1.N(component.getStorage(), database, "apps",
                        "CREATE TABLE IF NOT EXISTS apps ( app_id TEXT NOT NULL, app_instance_id TEXT, gmp_app_id TEXT, resettable_device_id_hash TEXT, last_bundle_index INTEGER NOT NULL, last_bundle_end_timestamp INTEGER NOT NULL, PRIMARY KEY (app_id)) ;",
                        "app_id,app_instance_id,gmp_app_id,resettable_device_id_hash,last_bundle_index,last_bundle_end_timestamp",
                        EventStore.APPS_COLUMNS);
                si1.N(component.getStorage(), database, "queue",
                        "CREATE TABLE IF NOT EXISTS queue ( app_id TEXT NOT NULL, bundle_end_timestamp INTEGER NOT NULL, data BLOB NOT NULL);",
                        "app_id,bundle_end_timestamp,data", EventStore.QUEUE_COLUMNS);
                si1.N(component.getStorage(), database, "raw_events_metadata",
                        "CREATE TABLE IF NOT EXISTS raw_events_metadata ( app_id TEXT NOT NULL, metadata_fingerprint INTEGER NOT NULL, metadata BLOB NOT NULL, PRIMARY KEY (app_id, metadata_fingerprint));",
                        "app_id,metadata_fingerprint,metadata", null);
                si1.N(component.getStorage(), database, "raw_events",
                        "CREATE TABLE IF NOT EXISTS raw_events ( app_id TEXT NOT NULL, name TEXT NOT NULL, timestamp INTEGER NOT NULL, metadata_fingerprint INTEGER NOT NULL, data BLOB NOT NULL);",
                        "app_id,name,timestamp,metadata_fingerprint,data", EventStore.RAW_EVENTS_COLUMNS);
                si1.N(component.getStorage(), database, "event_filters",
                        "CREATE TABLE IF NOT EXISTS event_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, event_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, event_name, audience_id, filter_id));",
                        "app_id,audience_id,filter_id,event_name,data", EventStore.EVENT_FILTERS_COLUMNS);
                si1.N(component.getStorage(), database, "property_filters",
                        "CREATE TABLE IF NOT EXISTS property_filters ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, filter_id INTEGER NOT NULL, property_name TEXT NOT NULL, data BLOB NOT NULL, PRIMARY KEY (app_id, property_name, audience_id, filter_id));",
                        "app_id,audience_id,filter_id,property_name,data", EventStore.PROPERTY_FILTERS_COLUMNS);
                si1.N(component.getStorage(), database, "audience_filter_values",
                        "CREATE TABLE IF NOT EXISTS audience_filter_values ( app_id TEXT NOT NULL, audience_id INTEGER NOT NULL, current_results BLOB, PRIMARY KEY (app_id, audience_id));",
                        "app_id,audience_id,current_results", null);
                si1.N(component.getStorage(), database, "app2",
                        "CREATE TABLE IF NOT EXISTS app2 ( app_id TEXT NOT NULL, first_open_count INTEGER NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,first_open_count", EventStore.APP2_COLUMNS);
                si1.N(component.getStorage(), database, "main_event_params",
                        "CREATE TABLE IF NOT EXISTS main_event_params ( app_id TEXT NOT NULL, event_id TEXT NOT NULL, children_to_process INTEGER NOT NULL, main_event BLOB NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,event_id,children_to_process,main_event", null);
                si1.N(component.getStorage(), database, "default_event_params",
                        "CREATE TABLE IF NOT EXISTS default_event_params ( app_id TEXT NOT NULL, parameters BLOB NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,parameters", null);
                MeasurementLog storage = component.getStorage();
                i8.a();
                si1.N(storage, database, "consent_settings",
                        "CREATE TABLE IF NOT EXISTS consent_settings ( app_id TEXT NOT NULL, consent_state TEXT NOT NULL, PRIMARY KEY (app_id));",
                        "app_id,consent_state", EventStore.CONSENT_SETTINGS_COLUMNS);
                x9_2.a();
                // Here too the column list puts source before timestamp_millis, unlike the CREATE
                // statement.
                si1.N(component.getStorage(), database, "trigger_uris",
                        "CREATE TABLE IF NOT EXISTS trigger_uris ( app_id TEXT NOT NULL, trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL, source INTEGER NOT NULL);",
                        "app_id,trigger_uri,source,timestamp_millis", EventStore.TRIGGER_URIS_COLUMNS);
                return;
            }
            case 1:
                si1.N(((LocalStore) o).getStorage(), database, "messages",
                        "create table if not exists messages ( type INTEGER NOT NULL, entry BLOB NOT NULL)",
                        "type,entry", null);
                return;
            default:
                super.onOpen(database);
                return;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (kind) {
            case 0:
            case 1:
                return;
            default:
                synchronized (this) {
                    database.execSQL("DROP TABLE IF EXISTS table_playlist");
                    onCreate(database);
                    return;
                }
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        switch (kind) {
            case 0:
            case 1:
                break;
            default:
                super.onDowngrade(database, oldVersion, newVersion);
                break;
        }
    }

    /**
     * Returns the largest position, or 0 for an empty table, so an empty table looks the same as
     * one whose top position is 0. Example: positions 1, 2 and 7 give 7.
     */
    public synchronized int getMaxPosition(String table) {
        SQLiteDatabase db = getReadableDatabase();
        // LIMIT 1 is carried inside the orderBy argument, which the query builder appends after
        // ORDER BY; the separate limit argument stays null.
        Cursor cursor = db.query(table, null, null, null,null, null, "position DESC LIMIT 1", null);
        int position;
        if(cursor != null && cursor.moveToFirst()) {
            position = cursor.getInt(cursor.getColumnIndex("position"));
        }else{
            position = 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return position;
    }

    /**
     * Returns the open cursor; the caller must close it, as getItem does.
     */
    public synchronized Cursor queryCursor(String table, String order) {
        SQLiteDatabase db = getReadableDatabase();
        return db.query(table, null, null, null,null, null, order );
    }

    /**
     * The table name is joined into the SQL unquoted, so it must be a plain identifier, such as
     * table_lock or a name from tableName. _id autoincrements.
     */
    public static void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " " +
                "(" +
                "_id integer primary key AUTOINCREMENT, " +
                "path_resume TEXT, " +
                "id_video INTEGER, " +
                "title TEXT, " +
                "display_name TEXT, " +
                "position INTEGER, " +
                "size INTEGER, " +
                "duration INTEGER, " +
                "date_added INTEGER" +
                ")");
    }

    /**
     * Builds an item-table name from the literal table_ and the id through StringFormatter.concat;
     * onCreate uses it for ids 0 and 2.
     */
    public static String tableName(long id) {
        return StringFormatter.concat("table_", id);
    }
}
