/*
 * Part of the stand-in academy API (see StubServer): the contact-us chat. Messages are stored with the
 * server time (UTC) and answered with their date and time in the time zone the app sends.
 * message_form "1" = from the academy, "2" = from the member; message_type "1" = text, "2" = image (URL).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Chat {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEEE", Locale.US);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    public static void register(StubServer s) {
        s.data.add("messages", StubServer.seed("seed-chat.json").get("messages"));
        s.routes.put("get_messages", r -> {
            ZoneId zone = zone(r.get("time_zone"));
            if (Academy.user(s, r.get("user_id")) == null || zone == null) {
                return StubServer.fail(zone == null ? "Unknown time zone" : "User not found");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("messages")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(r.get("user_id"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort(Comparator.comparing(m -> Instant.parse(m.get("sent_at").getAsString())));
            JsonArray messages = new JsonArray();
            JsonArray headers = new JsonArray();
            for (JsonObject m : mine) {
                JsonObject row = row(m, zone);
                messages.add(row);
                JsonObject header = header(m, zone);
                if (!headers.contains(header)) {
                    headers.add(header);
                }
            }
            JsonObject reply = StubServer.ok("Messages");
            reply.add("data_message", messages);
            reply.add("data_message_date_header", headers);
            return reply;
        });
        s.routes.put("add_message", r -> {
            ZoneId zone = zone(r.get("time_zone"));
            byte[] image = r.files.get("message_image_");
            if (Academy.user(s, r.get("user_id")) == null || zone == null) {
                return StubServer.fail(zone == null ? "Unknown time zone" : "User not found");
            }
            if (r.get("user_message").trim().isEmpty() && (image == null || image.length == 0)) {
                return StubServer.fail("Please type message");
            }
            JsonObject m = new JsonObject();
            m.addProperty("message_id", s.newId());
            m.addProperty("user_id", r.get("user_id"));
            m.addProperty("message_form", "2");
            m.addProperty("message_type", image == null ? "1" : "2");
            m.addProperty("user_message", image == null ? r.get("user_message") : s.storeFile(r.fileNames.get("message_image_"), image));
            m.addProperty("sent_at", Instant.now().toString());
            s.data.getAsJsonArray("messages").add(m);
            JsonObject reply = StubServer.ok("Message sent");
            JsonArray rows = new JsonArray();
            rows.add(row(m, zone));
            reply.add("message_list_row", rows);
            JsonArray dates = new JsonArray();
            dates.add(header(m, zone));
            reply.add("message_date_row", dates);
            return reply;
        });
    }

    static ZoneId zone(String id) {
        try {
            return ZoneId.of(id, ZoneId.SHORT_IDS);
        } catch (Exception e) {
            return null;
        }
    }

    static ZonedDateTime at(JsonObject m, ZoneId zone) {
        return Instant.parse(m.get("sent_at").getAsString()).atZone(zone);
    }

    static JsonObject row(JsonObject m, ZoneId zone) {
        JsonObject row = new JsonObject();
        boolean text = m.get("message_type").getAsString().equals("1");
        boolean academy = m.get("message_form").getAsString().equals("1");
        row.add("user_id", m.get("user_id"));
        row.add("message_type", m.get("message_type"));
        row.addProperty("message_type_text", text ? "Text" : "Image");
        row.add("user_message", m.get("user_message"));
        row.add("message_form", m.get("message_form"));
        row.addProperty("message_form_text", academy ? "Academy" : "Member");
        row.addProperty("message_time", TIME.format(at(m, zone)));
        row.addProperty("message_date", DATE.format(at(m, zone)));
        return row;
    }

    static JsonObject header(JsonObject m, ZoneId zone) {
        JsonObject header = new JsonObject();
        header.addProperty("message_dates_header", DATE.format(at(m, zone)));
        header.addProperty("message_dates_day_header", DAY.format(at(m, zone)));
        return header;
    }
}
