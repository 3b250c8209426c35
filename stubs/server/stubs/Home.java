/*
 * Part of the stand-in academy API (see StubServer): the news and events screens of Home.
 * getannouncement answers the announcements of the sent location for all its programs or the sent
 * program, newest first, and marks them read for the user (getannouncement_count counts the unread).
 * getevents answers the events of the sent location for all its programs or the user's program,
 * soonest first. The events come from seed-home.json, the announcements from seed.json.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Home {

    public static void register(StubServer s) {
        s.data.add("events", StubServer.seed("seed-home.json").get("events"));
        s.routes.put("getannouncement", r -> {
            JsonObject user = Academy.user(s, r.get("user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            List<JsonObject> news = of(s.data.getAsJsonArray("announcements"), r.get("location_id"), r.get("course_id"));
            if (news.isEmpty()) {
                return StubServer.fail("No announcements yet");
            }
            news.sort(Comparator.comparing((JsonObject n) -> n.get("news_date").getAsString()).reversed());
            if (!user.has("read")) {
                user.add("read", new JsonArray());
            }
            JsonArray list = new JsonArray();
            for (JsonObject n : news) {
                if (!user.getAsJsonArray("read").contains(n.get("id"))) {
                    user.getAsJsonArray("read").add(n.get("id"));
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"title", "text", "news_date", "image_url"}) {
                    item.add(key, n.get(key));
                }
                list.add(item);
            }
            JsonObject reply = StubServer.ok("Announcements");
            reply.add("data_annoumcemet", list);
            return reply;
        });
        s.routes.put("getevents", r -> {
            JsonObject user = Academy.user(s, r.get("user_id"));
            if (user == null || Academy.location(s, r.get("location_id")) == null) {
                return StubServer.fail(user == null ? "User not found" : "Location not found");
            }
            List<JsonObject> events = of(s.data.getAsJsonArray("events"), r.get("location_id"), user.get("user_course_id").getAsString());
            if (events.isEmpty()) {
                return StubServer.fail("No events found");
            }
            events.sort(Comparator.comparing((JsonObject e) -> e.get("event_date").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject e : events) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"event_id", "event_title", "event_button_title", "event_link"}) {
                    item.add(key, e.get(key));
                }
                list.add(item);
            }
            JsonObject reply = StubServer.ok("Events");
            reply.add("data_events", list);
            return reply;
        });
    }

    /** The rows of the location for all its programs (course_id "") or for the given one. */
    static List<JsonObject> of(JsonArray rows, String locationId, String courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String course = row.get("course_id").getAsString();
            if (row.get("location_id").getAsString().equals(locationId) && (course.isEmpty() || course.equals(courseId))) {
                list.add(row);
            }
        }
        return list;
    }
}
