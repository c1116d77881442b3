package ads;

import com.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad platform's event-stats channel ("mbv" events). The stats server is not
 * rebuilt: a sent report is logged and kept in getSentEvents() as
 * "category|sub|event" or "category|sub|event|header".
 */
public final class DataReportKit {
    private static final DataReportKit INSTANCE = new DataReportKit();
    private final List<String> sentEvents = Collections.synchronizedList(new ArrayList<String>());

    public final class Report {
        private final String line;

        Report(String line) {
            this.line = line;
        }

        public void send() {
            sentEvents.add(line);
            LogUtils.i("DataReportKit", "send " + line);
        }
    }

    public static DataReportKit getInstance() {
        return INSTANCE;
    }

    public Report getReport(String category, String sub, String event) {
        return new Report(category + "|" + sub + "|" + event);
    }

    public Report getReport(String category, String sub, String event, String header) {
        return new Report(category + "|" + sub + "|" + event + "|" + header);
    }

    public List<String> getSentEvents() {
        return sentEvents;
    }
}
