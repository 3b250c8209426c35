/*
 * Part of the stand-in servers (see StubServer): registration with a texted code, forgotten password,
 * the subscription API's sign-in (user/login, the students of seed-subscription.json with their state_id)
 * and the academy's signup_subsfy, which links a subscription user to an academy user.
 * Codes and reset mails go to StubServer.outbox, as an SMS gateway or a mailer would send them.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

public class Accounts {

    static final Random RANDOM = new Random();

    public static void register(StubServer s) {
        JsonObject d = s.data;
        JsonObject seed = StubServer.seed("seed-accounts.json");
        d.add("otp_pending", seed.get("otp_pending"));

        s.routes.put("forgotpassword", r -> {
            JsonObject user = primary(s, r.get("email").trim());
            if (user == null) {
                return StubServer.fail("This email is not registered with us");
            }
            s.send("Mail to " + user.get("user_email").getAsString() + ": reset your password at "
                    + s.url("/reset/" + s.newId()));
            return StubServer.ok("A link to reset your password has been sent to your email");
        });
        s.routes.put("signup_otp", r -> {
            for (String key : new String[]{"first_name", "last_name", "email", "contact_number", "password"}) {
                if (r.get(key).trim().isEmpty()) {
                    return StubServer.fail("Please fill all fields");
                }
            }
            if (primary(s, r.get("email").trim()) != null) {
                return StubServer.fail("This email is already registered");
            }
            if (Academy.courseName(s, r.get("location_id"), r.get("course_id")) == null) {
                return StubServer.fail("Please select a program of that location");
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("user_otp_id", s.newId());
            for (String key : new String[]{"first_name", "last_name", "email", "contact_number", "password", "location_id", "course_id"}) {
                pending.addProperty(key, r.get(key).trim());
            }
            byte[] image = r.files.get("profile_image");
            pending.addProperty("user_image", image == null ? "" : s.storeFile(r.fileNames.get("profile_image"), image));
            d.getAsJsonArray("otp_pending").add(pending);
            sendCode(s, pending);
            JsonObject reply = StubServer.ok("A verification code has been sent to your number");
            reply.add("user_otp_id", pending.get("user_otp_id"));
            return reply;
        });
        s.routes.put("otp_verify_waiting", r -> {
            JsonObject pending = StubServer.find(d.getAsJsonArray("otp_pending"), "user_otp_id", r.get("user_otp_id"));
            if (pending == null) {
                return StubServer.fail("Please sign up again");
            }
            if (!pending.get("code").getAsString().equals(r.get("otp_number").trim())) {
                return StubServer.fail("Invalid verification code");
            }
            d.getAsJsonArray("otp_pending").remove(pending);
            JsonObject user = newUser(s, pending.get("first_name").getAsString(), pending.get("last_name").getAsString(),
                    pending.get("email").getAsString(), pending.get("contact_number").getAsString(),
                    pending.get("location_id").getAsString(), pending.get("course_id").getAsString(), pending.get("user_image").getAsString());
            user.add("password", pending.get("password"));
            return Academy.withUser(s, StubServer.ok("Registration successful"), user);
        });
        s.routes.put("otp_resend", r -> {
            JsonObject pending = StubServer.find(d.getAsJsonArray("otp_pending"), "user_otp_id", r.get("user_otp_id"));
            if (pending == null) {
                return StubServer.fail("Please sign up again");
            }
            sendCode(s, pending);
            return StubServer.ok("A new verification code has been sent to your number");
        });

        // The subscription API: status 200 with the user (whatever its state), else its error
        s.routes.put("user/login", r -> {
            JsonObject user = StubServer.find(d.getAsJsonArray("subsfy_students"), "email", r.get("LoginForm[username]").trim());
            JsonObject reply = new JsonObject();
            if (user == null || !user.get("password").getAsString().equals(r.get("LoginForm[password]"))) {
                reply.addProperty("status", 401);
                reply.addProperty("error", "Incorrect username or password.");
                return reply;
            }
            user.addProperty("device_token", r.get("LoginForm[device_token]"));
            user.addProperty("device_name", r.get("LoginForm[device_name]"));
            user.addProperty("access_token", "token-" + user.get("id").getAsString() + "-" + s.newId());
            JsonObject detail = user.deepCopy();
            detail.remove("password");
            reply.addProperty("status", 200);
            reply.add("user_detail", detail);
            return reply;
        });
        // The academy: the academy user linked to an active subscription user, made on first sign-in
        s.routes.put("signup_subsfy", r -> {
            JsonObject subsfy = StubServer.find(d.getAsJsonArray("subsfy_students"), "id", r.get("user_subsfy_id"));
            if (subsfy == null || subsfy.get("state_id").getAsInt() != 1) {
                return StubServer.fail("Subscription account not found");
            }
            JsonObject user = StubServer.find(d.getAsJsonArray("users"), "user_subsfy_id", r.get("user_subsfy_id"));
            if (user == null) {
                user = newUser(s, r.get("first_name"), r.get("last_name"), r.get("email"), r.get("contact_number"),
                        "0", "0", r.get("user_subsfy_profile_file"));
                user.addProperty("user_subsfy_id", r.get("user_subsfy_id"));
            }
            return Academy.withUser(s, StubServer.ok("Login successful"), user);
        });
    }

    /** The primary (not a kid's) academy account with that email, or null. */
    static JsonObject primary(StubServer s, String email) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("user_email").getAsString().equalsIgnoreCase(email) && user.get("parent_id").getAsString().isEmpty()) {
                return user;
            }
        }
        return null;
    }

    static void sendCode(StubServer s, JsonObject pending) {
        String old = pending.has("code") ? pending.get("code").getAsString() : "";
        String code;
        do {
            code = String.format("%04d", RANDOM.nextInt(10000));
        } while (code.equals(old));
        pending.addProperty("code", code);
        s.send("SMS to " + pending.get("contact_number").getAsString() + ": your verification code is "
                + pending.get("code").getAsString());
    }

    static JsonObject newUser(StubServer s, String first, String last, String email, String mobile, String location, String course, String image) {
        JsonObject user = new JsonObject();
        user.addProperty("user_id", s.newId());
        user.addProperty("user_first_name", first);
        user.addProperty("user_last_name", last);
        user.addProperty("user_email", email);
        user.addProperty("user_mobile", mobile);
        user.addProperty("password", "");
        user.addProperty("user_location_id", location);
        user.addProperty("user_course_id", course);
        user.addProperty("user_image", image);
        user.addProperty("user_uploaded", !image.isEmpty());
        user.addProperty("parent_id", "");
        user.addProperty("account_approve_status", "1");
        s.data.getAsJsonArray("users").add(user);
        return user;
    }
}
