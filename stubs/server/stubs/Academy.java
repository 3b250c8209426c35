/*
 * Part of the stand-in academy API (see StubServer): accounts, locations, home titles, devices.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Academy {

    public static void register(StubServer s) {
        JsonObject d = s.data;
        s.routes.put("login", r -> {
            JsonObject user = StubServer.find(d.getAsJsonArray("users"), "user_email", r.get("email").trim());
            if (user == null || user.get("password").getAsString().isEmpty() || !user.get("password").getAsString().equals(r.get("password"))) {
                return StubServer.fail("Invalid email or password");
            }
            return withUser(s, StubServer.ok("Login successful"), user);
        });
        s.routes.put("getlocations", r -> {
            if (!r.get("app_id").equals(d.get("app_id").getAsString())) {
                return StubServer.fail("Unknown app");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("locations")) {
                JsonObject location = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("location_id", location.get("location_id"));
                item.add("location_name", location.get("location_name"));
                item.add("data_course", location.get("courses"));
                list.add(item);
            }
            JsonObject reply = StubServer.ok("Locations");
            reply.add("data_location", list);
            return reply;
        });
        StubServer.Route updateLocation = r -> {
            JsonObject user = user(s, r.get("user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            if (courseName(s, r.get("location_id"), r.get("course_id")) == null) {
                return StubServer.fail("Please select a program of that location");
            }
            user.addProperty("user_location_id", r.get("location_id"));
            user.addProperty("user_course_id", r.get("course_id"));
            return withUser(s, StubServer.ok("Location updated"), user);
        };
        s.routes.put("update_location", updateLocation);
        s.routes.put("update_location_subsfy", updateLocation);
        s.routes.put("get_home_titles", r -> {
            JsonObject user = user(s, r.get("user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            JsonObject reply = withUser(s, StubServer.ok("Home"), user);
            reply.add("account_approve_status", user.get("account_approve_status"));
            JsonArray titles = new JsonArray();
            titles.add(d.get("titles"));
            reply.add("data_home_titles", titles);
            return reply;
        });
        s.routes.put("getcourse_timetable", r -> {
            JsonObject location = location(s, r.get("location_id"));
            if (user(s, r.get("user_id")) == null || location == null) {
                return StubServer.fail("No programs found");
            }
            JsonObject reply = StubServer.ok("Programs");
            reply.add("data_course_app", location.get("courses"));
            return reply;
        });
        s.routes.put("getlocation_detail", r -> {
            JsonObject location = location(s, r.get("location_id"));
            if (location == null) {
                return StubServer.fail("Location not found");
            }
            JsonObject detail = location.getAsJsonObject("detail").deepCopy();
            detail.add("location_id", location.get("location_id"));
            detail.add("location_name", location.get("location_name"));
            JsonArray list = new JsonArray();
            list.add(detail);
            JsonObject reply = StubServer.ok("Location");
            reply.add("data_location", list);
            return reply;
        });
        s.routes.put("getannouncement_count", r -> {
            JsonObject user = user(s, r.get("user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            int count = 0;
            for (JsonObject news : announcements(s, user)) {
                if (!user.has("read") || !user.getAsJsonArray("read").contains(news.get("id"))) {
                    count++;
                }
            }
            JsonObject reply = StubServer.ok("Count");
            reply.addProperty("data_annoumcemet_count", count);
            return reply;
        });
        s.routes.put("device_register", r -> {
            if (user(s, r.get("user_id")) == null || r.get("device_id").isEmpty()) {
                return StubServer.fail("Device not registered");
            }
            JsonArray devices = d.getAsJsonArray("devices");
            JsonObject device = StubServer.find(devices, "device_id", r.get("device_id"));
            if (device == null) {
                device = new JsonObject();
                devices.add(device);
            }
            for (String key : new String[]{"user_id", "device_id", "device_type", "device_token"}) {
                device.addProperty(key, r.get(key));
            }
            return StubServer.ok("Device registered");
        });
    }

    public static JsonObject user(StubServer s, String id) {
        return StubServer.find(s.data.getAsJsonArray("users"), "user_id", id);
    }

    public static JsonObject location(StubServer s, String id) {
        return StubServer.find(s.data.getAsJsonArray("locations"), "location_id", id);
    }

    /** The course's name when the location offers it, else null. */
    public static String courseName(StubServer s, String locationId, String courseId) {
        JsonObject location = location(s, locationId);
        JsonObject course = location == null ? null : StubServer.find(location.getAsJsonArray("courses"), "course_id", courseId);
        return course == null ? null : course.get("course_name").getAsString();
    }

    /** The announcements of the user's location, for all its programs or the user's own. */
    public static java.util.List<JsonObject> announcements(StubServer s, JsonObject user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("announcements")) {
            JsonObject news = e.getAsJsonObject();
            String course = news.get("course_id").getAsString();
            if (news.get("location_id").getAsString().equals(user.get("user_location_id").getAsString())
                    && (course.isEmpty() || course.equals(user.get("user_course_id").getAsString()))) {
                list.add(news);
            }
        }
        return list;
    }

    /** The user as the app's profile_data reads it (no password). */
    public static JsonObject profile(StubServer s, JsonObject user) {
        JsonObject p = new JsonObject();
        for (String key : new String[]{"user_id", "user_first_name", "user_last_name", "user_email", "user_mobile",
                "user_location_id", "user_course_id", "user_image", "user_uploaded"}) {
            p.add(key, user.get(key));
        }
        JsonObject location = location(s, user.get("user_location_id").getAsString());
        String course = courseName(s, user.get("user_location_id").getAsString(), user.get("user_course_id").getAsString());
        p.addProperty("user_location_name", location == null ? "" : location.get("location_name").getAsString());
        p.addProperty("user_course_name", course == null ? "" : course);
        p.addProperty("user_is_primary", user.get("parent_id").getAsString().isEmpty());
        return p;
    }

    /** Adds the user as "data_user", the list the app reads the signed-in profile from. */
    public static JsonObject withUser(StubServer s, JsonObject reply, JsonObject user) {
        JsonArray list = new JsonArray();
        list.add(profile(s, user));
        reply.add("data_user", list);
        return reply;
    }
}
