// Stand-in for the Google Analytics measurement local store (its database is never opened here).
package app.measurement;

import android.content.Context;

import app.component.ServiceComponent;

public class LocalStore extends ServiceComponent {
    public LocalStore(Context context) {
        super(context);
    }
}
