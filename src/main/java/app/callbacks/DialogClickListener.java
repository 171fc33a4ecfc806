/*
 * Routes a click to one of three actions chosen by kind, casting owner and extra to kind-specific
 * types only at click time. Kind 0 wraps the settings activity in two ConsentFormCallbacks and
 * hands both to an object obtained from the service registry. Kind 1 validates a playlist name
 * typed into the holder's edit text and looks up the playlist table for the same title while
 * holding the database helper's lock. It then either saves the name and cancels the dialog, or
 * puts an error on the input. Every other kind mutes stream 3 and resets the volume seek bar.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import b7.p0_2;

import com.google.android.gms.internal.ads.PlaylistNameDialog;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivitySetting;

import app.core.ConsentFormCallbacks;
import app.dialog.VolumeBrightnessDialog;
import app.measurement.MeasurementDatabase;

/**
 * The meaning of owner and extra depends on kind. Kind 0 uses an ActivitySetting. Kind 1 uses a
 * PlaylistNameDialog holder plus a Context. Any other kind uses a VolumeBrightnessDialog plus an AudioManager.
 */
public final class DialogClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 and 1 are handled explicitly, and every other value falls
     * through to the volume reset.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;

    /**
     * Stores the arguments without checking their types, so a mismatch with kind only shows up as
     * a ClassCastException when the view is clicked.
     */
    public DialogClickListener(Object owner, Object extra, int kind){
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        ActivitySetting activity;
        AudioManager am;
        PlaylistNameDialog holder;
        Context context;
        switch (kind) {
            case 0:
                activity = (ActivitySetting)owner;

                // Both callbacks wrap the same activity and are passed, in this order, as the two
                // arguments of a().
                ConsentFormCallbacks errorListener = new ConsentFormCallbacks(activity);
                ConsentFormCallbacks fetchListener = new ConsentFormCallbacks(activity);
                ((b7.k_2) ((p0_2) registry.ServiceRegistry.getInstance(activity).f).a_4()).a(errorListener, fetchListener);
                break;
            case 1:
                holder = (PlaylistNameDialog)owner;
                context = (Context)extra;

                AppCompatEditText input = (AppCompatEditText)holder.d;
                CharSequence sequence = input.getText();

                // The name must contain at least one non-space character
                int flag = 0;
                if (sequence != null) {
                    // Scans for the first character that is not a plain space. For example, "  a"
                    // sets flag at index 2, while "   " or "" leaves flag at 0. Only ' ' is
                    // treated as blank, so a name of tabs alone passes.
                    int i = 0;
                    int e = sequence.length();

                    out: while(true) {
                        if (i >= e) {
                            break out;
                        }

                        if (sequence.charAt(i) != ' ') {
                            flag = 1;
                            break;
                        }

                        ++i;
                    }
                }

                // From here on, flag is reused to mean whether a playlist with this exact title
                // already exists.
                if (flag != 0) {
                    SQLiteOpenHelper database = (MeasurementDatabase)holder.c;
                    String string2 = sequence.toString();

                    // Locks on the helper object so this lookup does not interleave with other
                    // code that synchronizes on the same helper.
                    synchronized(database) {
                        SQLiteDatabase readableDatabase = database.getReadableDatabase();
                        String[] selectionArgs = {string2};
                        boolean flag2 = false;
                        // Exact-match lookup with the title bound as a selection argument, so
                        // quotes in the name need no escaping.
                        Cursor cursor = readableDatabase.query("table_playlist", null, "title =?", selectionArgs, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                flag2 = true;
                                cursor.close();
                            } else {
                                cursor.close();
                            }
                        }
                        flag = flag2 ? 1 : 0;
                    }

                    if (flag == 0) {
                        // A positive holder.a sends the name to holder.b(...); zero or a negative
                        // value sends it to holder.a(...).
                        if(holder.a > 0L){
                            holder.b(sequence.toString());
                        } else {
                            holder.a(sequence.toString());
                        }
                        ((Dialog)holder.b).cancel();
                    } else {
                        input.setError(context.getString(R.string.this_name_already_exists));
                    }
                } else {
                    input.setError(context.getString(R.string.not_be_empty));
                }
                break;
            default:
                VolumeBrightnessDialog dialog = (VolumeBrightnessDialog)owner;
                am = (AudioManager)extra;

                if (am != null) {
                    // Stream 3 is the music stream, and volume 0 mutes it. The seek bar below is
                    // reset even when am is null.
                    am.setStreamVolume(3, 0, 8);
                }
                dialog.volumeSeekBar.setProgress(0);
                break;
        }
    }
}
