// Stand-in for AndroidX IntentSenderRequest (androidx.activity.result): the IntentSender (e.g.
// from MediaStore.createDeleteRequest) launched by StartIntentSenderForResult.
package androidx.activity.result;

import android.content.IntentSender;

public final class IntentSenderRequest {
    private final IntentSender intentSender;

    IntentSenderRequest(IntentSender intentSender) {
        this.intentSender = intentSender;
    }

    public IntentSender getIntentSender() {
        return intentSender;
    }

    public static final class Builder {
        private final IntentSender intentSender;

        public Builder(IntentSender intentSender) {
            this.intentSender = intentSender;
        }

        public IntentSenderRequest build() {
            return new IntentSenderRequest(intentSender);
        }
    }
}
