/*
 * Part of the stand-in academy API (see StubServer): the profile (details, photo, password), linked
 * accounts (a primary user and its kids: users whose parent_id is the primary's id), kid sign-up,
 * device log-out, and the instructors with their private-class requests (seed-profile.json).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;

public class Profile {

    public static void register(StubServer s) {
        JsonObject seed = StubServer.seed("seed-profile.json");
        s.data.add("instructors", seed.get("instructors"));
        s.data.add("private_bookings", seed.get("private_bookings"));
        JsonArray users = s.data.getAsJsonArray("users");

        s.routes.put("update_profile", r -> {
            JsonObject user = Academy.user(s, r.get("user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            String email = r.get("email").trim();
            if (r.get("first_name").trim().isEmpty() || r.get("last_name").trim().isEmpty()) {
                return StubServer.fail("Please enter your first and last name");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return StubServer.fail("Please enter a valid email");
            }
            for (JsonElement e : users) {
                JsonObject other = e.getAsJsonObject();
                if (other.get("user_email").getAsString().equalsIgnoreCase(email) && !primaryOf(s, other).equals(primaryOf(s, user))) {
                    return StubServer.fail("That email belongs to another account");
                }
            }
            user.addProperty("user_first_name", r.get("first_name").trim());
            user.addProperty("user_last_name", r.get("last_name").trim());
            user.addProperty("user_mobile", r.get("contact_number").trim());
            user.addProperty("user_email", email);
            return Academy.withUser(s, StubServer.ok("Profile updated"), user);
        });
        s.routes.put("profilepic_update", r -> {
            JsonObject user = Academy.user(s, r.get("user_id"));
            byte[] image = r.files.get("profile_image");
            if (user == null || image == null || image.length == 0) {
                return StubServer.fail(user == null ? "User not found" : "Please choose a photo");
            }
            user.addProperty("user_image", s.storeFile(r.fileNames.get("profile_image"), image));
            user.addProperty("user_uploaded", true);
            return Academy.withUser(s, StubServer.ok("Profile picture updated"), user);
        });
        s.routes.put("changepassword", r -> {
            JsonObject user = Academy.user(s, r.get("user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            if (!user.get("password").getAsString().equals(r.get("current_password"))) {
                return StubServer.fail("Current password is incorrect");
            }
            if (r.get("new_password").length() < 6) {
                return StubServer.fail("New password must be at least 6 characters");
            }
            user.addProperty("password", r.get("new_password"));
            return StubServer.ok("Password changed");
        });
        s.routes.put("get_link_users", r -> {
            JsonObject user = Academy.user(s, r.get("user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            String primary = primaryOf(s, user);
            JsonArray list = new JsonArray();
            for (JsonElement e : users) {
                JsonObject member = e.getAsJsonObject();
                if (primaryOf(s, member).equals(primary)) {
                    JsonObject p = Academy.profile(s, member);
                    p.addProperty("user_is_active", member == user ? 1 : 0);
                    list.add(p);
                }
            }
            JsonObject reply = StubServer.ok("Linked accounts");
            reply.add("data_link_users", list);
            return reply;
        });
        s.routes.put("update_active_user", r -> {
            JsonObject user = Academy.user(s, r.get("new_user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            return Academy.withUser(s, StubServer.ok("Switched to " + user.get("user_first_name").getAsString()), user);
        });
        s.routes.put("delete_sub_user", r -> {
            JsonObject user = Academy.user(s, r.get("user_id"));
            if (user == null) {
                return StubServer.fail("User not found");
            }
            if (user.get("parent_id").getAsString().isEmpty()) {
                return StubServer.fail("The primary account can't be deleted");
            }
            users.remove(user);
            JsonObject reply = StubServer.ok(user.get("user_first_name").getAsString() + " was removed");
            reply.addProperty("user_delete", true);
            return reply;
        });
        s.routes.put("signup", r -> {
            JsonObject primary = null;
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("parent_id").getAsString().isEmpty() && u.get("user_email").getAsString().equalsIgnoreCase(r.get("primary_user_email").trim())) {
                    primary = u;
                }
            }
            if (primary == null) {
                return StubServer.fail("Primary account not found");
            }
            if (r.get("first_name").trim().isEmpty() || r.get("last_name").trim().isEmpty()) {
                return StubServer.fail("Please enter the first and last name");
            }
            if (Academy.courseName(s, r.get("location_id"), r.get("course_id")) == null) {
                return StubServer.fail("Please select a program of that location");
            }
            JsonObject kid = new JsonObject();
            kid.addProperty("user_id", s.newId());
            kid.addProperty("user_first_name", r.get("first_name").trim());
            kid.addProperty("user_last_name", r.get("last_name").trim());
            kid.add("user_email", primary.get("user_email"));
            kid.addProperty("user_mobile", r.get("contact_number"));
            kid.addProperty("password", r.get("password"));
            kid.addProperty("user_location_id", r.get("location_id"));
            kid.addProperty("user_course_id", r.get("course_id"));
            byte[] image = r.files.get("profile_image");
            kid.addProperty("user_image", image == null ? "" : s.storeFile(r.fileNames.get("profile_image"), image));
            kid.addProperty("user_uploaded", image != null);
            kid.add("parent_id", primary.get("user_id"));
            kid.addProperty("account_approve_status", "1");
            users.add(kid);
            return Academy.withUser(s, StubServer.ok("Kid added"), kid);
        });
        s.routes.put("device_logout", r -> {
            // Signs the device out by its id, even when its user has been deleted meanwhile.
            JsonArray devices = s.data.getAsJsonArray("devices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (devices.get(i).getAsJsonObject().get("device_id").getAsString().equals(r.get("device_id"))) {
                    devices.remove(i);
                }
            }
            return StubServer.ok("Logged out");
        });
        s.routes.put("getinstructor_detail", r -> {
            if (Academy.user(s, r.get("user_id")) == null) {
                return StubServer.fail("User not found");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("instructors")) {
                if (e.getAsJsonObject().get("location_id").getAsString().equals(r.get("location_id"))) {
                    list.add(e);
                }
            }
            if (list.size() == 0) {
                return StubServer.fail("No instructors at this location yet");
            }
            JsonObject reply = StubServer.ok("Instructors");
            reply.add("data_instructor_detail", list);
            return reply;
        });
        s.routes.put("book_private_class", r -> {
            JsonObject instructor = StubServer.find(s.data.getAsJsonArray("instructors"), "instructor_id", r.get("instructor_id"));
            if (instructor == null || !instructor.get("location_id").getAsString().equals(r.get("location_id"))) {
                return StubServer.fail("Instructor not found at this location");
            }
            if (r.get("first_name").isEmpty() || r.get("email").isEmpty()) {
                return StubServer.fail("Please complete your profile first");
            }
            LocalDate date;
            LocalTime time;
            try {
                date = LocalDate.parse(r.get("book_date"));
                time = LocalTime.parse(r.get("book_time"));
            } catch (DateTimeParseException e) {
                return StubServer.fail("Please choose a date and time");
            }
            if (date.isBefore(LocalDate.now())) {
                return StubServer.fail("Please choose a date from today on");
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("booking_id", s.newId());
            for (String key : new String[]{"first_name", "last_name", "contact_number", "email", "location_id", "instructor_id", "book_date", "book_time"}) {
                booking.addProperty(key, r.get(key));
            }
            s.data.getAsJsonArray("private_bookings").add(booking);
            return StubServer.ok("Your private class with " + instructor.get("instructor_name").getAsString() + " on " + date + " at " + time
                    + " is requested. The academy will confirm it by email.");
        });
    }

    /** The id of the account's primary user (its own id when it is the primary). */
    static String primaryOf(StubServer s, JsonObject user) {
        String parent = user.get("parent_id").getAsString();
        return parent.isEmpty() ? user.get("user_id").getAsString() : parent;
    }
}
