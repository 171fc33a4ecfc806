/*
 * Stores crash-report session data as files: each event is serialized to JSON and written to its
 * own file under the session's directory, and the directory is then trimmed to the configured
 * event limit. Reading, writing and deleting helpers work on whole files in UTF-8, and
 * listSessionFiles gathers report files from three storage directories into one ordered list. The
 * event counter is shared by all calls on one instance, so file names stay distinct within it.
 */
package crash.events;

import android.util.Log;

import crashcommon.FileManager;
import crashcommon.ReportFileFilter;

import crashmodel.SessionEvent;

import crashserialize.EventSerializer;

import crashsettings.SettingsSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import sorting.FileComparator;

import text.StringUtils;

public final class CrashEventStore {
   public static final EventSerializer transform = new EventSerializer();
   /**
    * Starts at 0 per instance; getAndIncrement gives concurrent callers distinct numbers.
    */
   public final AtomicInteger eventCounter = new AtomicInteger(0);
   public final FileManager fileManager;
   public final SettingsSource settings;
   public final ReportStorage storage;
   public static final Charset utf8 = Charset.forName("UTF-8");
   public static final FileComparator comparator = new FileComparator(26);
   public static final int maxFiles = 15;
   public static final ReportFileFilter sessionFilter = new ReportFileFilter(3);

   public CrashEventStore(ReportStorage storage, SettingsSource settings, FileManager fileManager) {
      this.storage = storage;
      this.settings = settings;
      this.fileManager = fileManager;
   }

   /**
    * Files are deleted in list order; a failed delete is not reported.
    */
   public static void deleteFiles(List files) {
      Iterator iterator = files.iterator();

      while(iterator.hasNext()) {
         ((File)iterator.next()).delete();
      }

   }

   public static String readFile(File file) throws IOException {
      byte[] buffer = new byte[8192];
      ByteArrayOutputStream output = new ByteArrayOutputStream();

      try (FileInputStream input = new FileInputStream(file)) {
         while(true) {
            int read = input.read(buffer);
            // read returns -1 at end of file, which ends the loop; an empty file yields an empty
            // string.
            if (read <= 0) {
               return new String(output.toByteArray(), utf8);
            }

            output.write(buffer, 0, read);
         }
      }
   }

   public static void writeFile(File file, String content) throws IOException {
      // FileOutputStream truncates an existing file, so the new content replaces the old.
      try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), utf8)) {
         writer.write(content);
      }
   }

   public final ArrayList listSessionFiles() {
      ArrayList files = new ArrayList();
      ReportStorage storage = this.storage;
      files.addAll(ReportStorage.toList(((File)storage.priorityReportsDir).listFiles()));
      files.addAll(ReportStorage.toList(((File)storage.nativeReportsDir).listFiles()));
      FileComparator fileComparator = comparator;
      Collections.sort(files, fileComparator);
      // Priority and native reports are sorted together and come first; regular reports are sorted
      // on their own and appended, so they always follow.
      List reports = ReportStorage.toList(((File)storage.reportsDir).listFiles());
      Collections.sort(reports, fileComparator);
      files.addAll(reports);
      return files;
   }

   public final void persistEvent(SessionEvent event, String sessionId, boolean addSuffix) {
      ReportStorage storage = this.storage;
      int maxEvents = this.settings.getSettings().session.maxEvents;
      transform.getClass();
      String json = EventSerializer.encoder.encode(event);
      int index = this.eventCounter.getAndIncrement();
      // Zero padding to ten digits keeps names the same length: index 7 becomes 0000000007, giving
      // "event0000000007", or "event0000000007_" when addSuffix is true.
      String number = String.format(Locale.US, "%010d", index);
      String suffix;
      if (addSuffix) {
         suffix = "_";
      } else {
         suffix = "";
      }

      String fileName = StringUtils.concat("event", number, suffix);

      try {
         writeFile(storage.getSessionFile(sessionId, fileName), json);
      } catch (IOException e) {
         Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
      }

      ReportFileFilter filter = new ReportFileFilter(2);
      storage.getClass();
      File sessionDir = new File((File)storage.sessionsDir, sessionId);
      sessionDir.mkdirs();
      List events = ReportStorage.toList(sessionDir.listFiles(filter));
      Collections.sort(events, new FileComparator(25));
      int remaining = events.size();
      Iterator iterator = events.iterator();

      // Delete event files beyond the configured limit, in sorted order.
      while(iterator.hasNext() && remaining > maxEvents) {
         File eventFile = (File)iterator.next();
         ReportStorage.deleteFile(eventFile);
         --remaining;
      }

   }
}
