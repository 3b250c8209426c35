/*
 * Part of the stand-in academy API (see StubServer): the class timetable, bookings ("my schedule") and the
 * waiver form. The seed (seed-timetable.json) holds weekly classes per course; gettimetable_new turns them
 * into dated classes for the next 7 days, counted from today in the time zone the app sends, each with its
 * spots left (capacity less the bookings of that date). A dated class's id is "<weekly id>-<yyyyMMdd>".
 * Bookings are stored with their waiver answers and the uploaded signature.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Timetable {

    static final int DAYS = 7;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("EEE", Locale.US);
    static final DateTimeFormatter ID_DATE = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.US);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final DateTimeFormatter APP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static void register(StubServer s) {
        JsonObject seed = StubServer.seed("seed-timetable.json");
        s.data.add("classes", seed.get("classes"));
        s.data.add("forms", seed.get("forms"));
        s.data.add("bookings", seed.get("bookings"));

        s.routes.put("gettimetable_new", r -> {
            ZoneId zone = Chat.zone(r.get("time_zone"));
            String courseName = Academy.courseName(s, r.get("location_id"), r.get("course_id"));
            if (Academy.user(s, r.get("user_id")) == null || zone == null || courseName == null) {
                return StubServer.fail(zone == null ? "Unknown time zone" : "No timetable for this program");
            }
            LocalDate today = LocalDate.now(zone);
            JsonArray dates = new JsonArray();
            JsonArray rows = new JsonArray();
            for (int i = 0; i < DAYS; i++) {
                LocalDate date = today.plusDays(i);
                JsonObject header = new JsonObject();
                header.addProperty("timetable_booking_date_header", DATE.format(date));
                header.addProperty("timetable_booking_day_header", DAY.format(date));
                dates.add(header);
                for (JsonObject c : classes(s, r.get("course_id"))) {
                    if (DayOfWeek.valueOf(c.get("day").getAsString()) == date.getDayOfWeek()) {
                        rows.add(row(s, c, date, zone, r.get("user_id")));
                    }
                }
            }
            JsonObject reply = StubServer.ok(courseName + " timetable");
            reply.add("time_table_dates", dates);
            reply.add("time_table_array", rows);
            return reply;
        });

        s.routes.put("getmore_info", r -> {
            JsonObject c = weekly(s, r.get("timetable_class_id"));
            if (Academy.user(s, r.get("user_id")) == null || c == null) {
                return StubServer.fail("Class not found");
            }
            JsonObject reply = StubServer.ok(c.get("name").getAsString());
            reply.add("more_info_text", c.get("more_info"));
            return reply;
        });

        s.routes.put("getbook_status", r -> {
            String refusal = refusal(s, r.get("user_id"), r.get("timetable_class_id"));
            return refusal != null ? StubServer.fail(refusal) : StubServer.ok("You can book this class");
        });

        s.routes.put("book_class_timetable", r -> {
            String classId = r.get("timetable_class_id");
            String refusal = refusal(s, r.get("user_id"), classId);
            if (refusal != null) {
                return StubServer.fail(refusal);
            }
            JsonObject c = weekly(s, classId);
            if (!DATE.format(date(classId)).equals(r.get("booking_date"))) {
                return StubServer.fail("The class is not on " + r.get("booking_date"));
            }
            JsonObject booking = new JsonObject();
            if (c.get("form_show").getAsInt() == 1) {
                JsonObject form = form(s, Academy.user(s, r.get("user_id")).get("user_location_id").getAsString());
                JsonArray questions = form.getAsJsonArray("questions");
                for (int k = 1; k <= questions.size(); k++) {
                    JsonObject q = questions.get(k - 1).getAsJsonObject();
                    String answer = r.get("answer_" + k);
                    if (!r.get("question_" + k).equals(q.get("question").getAsString()) || !q.getAsJsonArray("answers").contains(new com.google.gson.JsonPrimitive(answer))) {
                        return StubServer.fail("Please answer the waiver questions");
                    }
                    booking.addProperty("question_" + k, r.get("question_" + k));
                    booking.addProperty("answer_" + k, answer);
                }
                byte[] signature = r.files.get("signature");
                if (signature == null || signature.length == 0) {
                    return StubServer.fail("Please sign the waiver");
                }
                booking.addProperty("signature", s.storeFile(r.fileNames.get("signature"), signature));
            }
            booking.addProperty("booking_id", s.newId());
            booking.addProperty("user_id", r.get("user_id"));
            booking.addProperty("class_id", classId);
            // Bookings live only in the in-memory data and are never written back to
            // seed-timetable.json; a new StubServer starts again from the seeded bookings.
            s.data.getAsJsonArray("bookings").add(booking);
            return StubServer.ok(c.get("name").getAsString() + " on " + r.get("booking_date") + " is added to your schedule");
        });

        s.routes.put("getschedule_new", r -> {
            ZoneId zone = Chat.zone(r.get("time_zone"));
            if (Academy.user(s, r.get("user_id")) == null || zone == null) {
                return StubServer.fail(zone == null ? "Unknown time zone" : "User not found");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("bookings")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject c = weekly(s, b.get("class_id").getAsString());
                LocalDate date = date(b.get("class_id").getAsString());
                if (b.get("user_id").getAsString().equals(r.get("user_id")) && !date.isBefore(LocalDate.now(zone))
                        && Academy.courseName(s, r.get("location_id"), c.get("course_id").getAsString()) != null) {
                    JsonObject row = row(s, c, date, zone, r.get("user_id"));
                    row.addProperty("timetable_time", row.get("timetable_day").getAsString() + " " + row.get("timetable_booking_date").getAsString() + ", " + row.get("timetable_time").getAsString());
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing(o -> o.get("timetable_time_start_app").getAsString()));
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            JsonObject reply = StubServer.ok("My schedule");
            reply.add("time_table_array", list);
            return reply;
        });

        s.routes.put("delete_schedule", r -> {
            JsonArray bookings = s.data.getAsJsonArray("bookings");
            JsonObject b = StubServer.find(bookings, "booking_id", r.get("booking_id"));
            if (b == null || !b.get("user_id").getAsString().equals(r.get("user_id")) || !b.get("class_id").getAsString().equals(r.get("class_id"))) {
                return StubServer.fail("Booking not found");
            }
            bookings.remove(b);
            return StubServer.ok("The class is removed from your schedule");
        });

        s.routes.put("get_form_wavier", r -> {
            JsonObject form = form(s, r.get("location_id"));
            if (Academy.user(s, r.get("user_id")) == null || form == null) {
                return StubServer.fail("No waiver for this location");
            }
            JsonArray questions = form.getAsJsonArray("questions");
            JsonArray list = new JsonArray();
            for (int k = 1; k <= questions.size(); k++) {
                JsonObject q = questions.get(k - 1).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("question_" + k, q.get("question"));
                item.add("answer_1_" + k, q.getAsJsonArray("answers").get(0));
                item.add("answer_2_" + k, q.getAsJsonArray("answers").get(1));
                list.add(item);
            }
            JsonObject reply = StubServer.ok("Waiver");
            reply.addProperty("number_question_", String.valueOf(questions.size()));
            reply.add("forms_terms", form.get("terms"));
            reply.add("data_forms", list);
            return reply;
        });
    }

    static List<JsonObject> classes(StubServer s, String courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("classes")) {
            if (e.getAsJsonObject().get("course_id").getAsString().equals(courseId)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing(c -> c.get("start").getAsString()));
        return list;
    }

    /** The weekly class of a dated class id, or null. */
    static JsonObject weekly(StubServer s, String classId) {
        int dash = classId.indexOf('-');
        return dash < 0 ? null : StubServer.find(s.data.getAsJsonArray("classes"), "timetable_id", classId.substring(0, dash));
    }

    static LocalDate date(String classId) {
        return LocalDate.parse(classId.substring(classId.indexOf('-') + 1), ID_DATE);
    }

    static JsonObject form(StubServer s, String locationId) {
        return StubServer.find(s.data.getAsJsonArray("forms"), "location_id", locationId);
    }

    static List<JsonObject> bookings(StubServer s, String classId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("class_id").getAsString().equals(classId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonObject booking(StubServer s, String classId, String userId) {
        for (JsonObject b : bookings(s, classId)) {
            if (b.get("user_id").getAsString().equals(userId)) {
                return b;
            }
        }
        return null;
    }

    static int spots(StubServer s, JsonObject c, String classId) {
        return Math.max(0, c.get("spots").getAsInt() - bookings(s, classId).size());
    }

    /** Why the user can't book the dated class, or null when they can. */
    static String refusal(StubServer s, String userId, String classId) {
        JsonObject user = Academy.user(s, userId);
        JsonObject c = weekly(s, classId);
        if (user == null || c == null) {
            return "Class not found";
        }
        if (booking(s, classId, userId) != null) {
            return "You have already booked this class";
        }
        if (spots(s, c, classId) == 0) {
            return "Sorry, this class is full";
        }
        return null;
    }

    /** A dated class as the app's Monday_data reads it. */
    static JsonObject row(StubServer s, JsonObject c, LocalDate date, ZoneId zone, String userId) {
        String classId = c.get("timetable_id").getAsString() + "-" + ID_DATE.format(date);
        ZonedDateTime start = ZonedDateTime.of(date, LocalTime.parse(c.get("start").getAsString()), zone);
        ZonedDateTime end = ZonedDateTime.of(date, LocalTime.parse(c.get("end").getAsString()), zone);
        JsonObject booking = booking(s, classId, userId);
        int spots = spots(s, c, classId);
        String course = c.get("course_id").getAsString();
        JsonObject row = new JsonObject();
        row.add("timetable_id", c.get("timetable_id"));
        row.addProperty("timetable_class_id", classId);
        row.addProperty("timetable_day", date.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.US));
        row.addProperty("timetable_day_id", String.valueOf(date.getDayOfWeek().getValue()));
        row.add("timetable_course_name", c.get("name"));
        row.add("timetable_training_area", c.get("area"));
        row.addProperty("timetable_main_course_id", course);
        for (JsonElement l : s.data.getAsJsonArray("locations")) {
            JsonObject found = StubServer.find(l.getAsJsonObject().getAsJsonArray("courses"), "course_id", course);
            if (found != null) {
                row.add("timetable_main_course", found.get("course_name"));
            }
        }
        row.add("timetable_color", c.get("color"));
        row.addProperty("timetable_time", TIME.format(start) + " - " + TIME.format(end));
        row.add("timetable_time_start", c.get("start"));
        row.addProperty("timetable_time_start_app", APP.format(start));
        row.addProperty("timetable_time_end_app", APP.format(end));
        row.addProperty("timetable_booking_date", DATE.format(date));
        row.addProperty("timetable_spots_available", String.valueOf(spots));
        row.addProperty("timetable_spots_available_1", spots == 0 ? "Full" : spots + (spots == 1 ? " spot left" : " spots left"));
        row.add("timetable_form_show", c.get("form_show"));
        row.addProperty("timetable_booking_status", status(start, end, zone));
        row.addProperty("timetable_time_start_zone", start.toOffsetDateTime().toString());
        row.addProperty("timetable_class_booked", booking != null);
        row.addProperty("timetable_booking_id", booking == null ? "" : booking.get("booking_id").getAsString());
        return row;
    }

    static String status(ZonedDateTime start, ZonedDateTime end, ZoneId zone) {
        ZonedDateTime now = ZonedDateTime.now(zone);
        if (now.isAfter(end)) {
            return "Finished";
        }
        if (now.isAfter(start)) {
            return "In progress";
        }
        long minutes = Duration.between(now, start).toMinutes();
        return minutes >= 24 * 60 ? "Starts in " + (minutes / (24 * 60)) + " d " + (minutes / 60 % 24) + " h"
                : "Starts in " + (minutes / 60) + " h " + (minutes % 60) + " min";
    }
}
