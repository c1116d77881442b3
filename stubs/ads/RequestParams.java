package ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad core's HTTP request parameters: the headers, in the order added.
 */
public class RequestParams {
    final List<String[]> headers = new ArrayList<>();

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }
}
