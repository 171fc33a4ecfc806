/*
 * Holds remote flag values in a map and returns assetOnlyUpdates, falling back to a stored default
 * of false.
 */
package app.flags;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteFlags {
   public final HashMap values = new HashMap();
   public final AtomicBoolean initialized = new AtomicBoolean(false);

   public synchronized boolean getAssetOnlyUpdates() {
      // Defaults are filled lazily on the first read.
      if (!this.initialized.get() && !this.values.containsKey("assetOnlyUpdates")) {
         this.initDefaults();
      }

      Object value = this.values.get("assetOnlyUpdates");
      // A missing or non-Boolean value also reads as false.
      return value instanceof Boolean ? (Boolean)value : false;
   }

   public synchronized void initDefaults() {
      this.values.put("assetOnlyUpdates", Boolean.FALSE);
      this.initialized.set(true);
   }
}
