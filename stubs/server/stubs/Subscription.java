/*
 * Part of the stand-in servers (see StubServer): the subscription API's sign-up and plan endpoints
 * (schools, student sign-up, emergency contact, plans, discount codes, agreement, chosen plan) and
 * the payment-intent server's get_api_stripe. State comes from seed-subscription.json beside this
 * class. Answers carry "status" (200, 401 or 422) in the body, as the app's Subsfy models read it.
 * A student's token is sent as "Authorization: Bearer <token>" or as the access-token query field.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.UUID;

public class Subscription {

    public static void register(StubServer s) {
        JsonObject seed = StubServer.seed("seed-subscription.json");
        for (String key : seed.keySet()) {
            s.data.add("subsfy_" + key, seed.get(key));
        }
        s.routes.put("user/school-index", r -> {
            JsonArray schools = new JsonArray();
            for (JsonElement e : list(s, "schools")) {
                JsonObject school = new JsonObject();
                school.add("id", e.getAsJsonObject().get("id"));
                school.add("name", e.getAsJsonObject().get("name"));
                schools.add(school);
            }
            JsonObject reply = status(200, "Schools");
            reply.add("details", schools);
            return reply;
        });
        s.routes.put("user/student-signup", r -> {
            JsonObject school = StubServer.find(list(s, "schools"), "id", r.get("User[school_id]"));
            JsonObject error = new JsonObject();
            String email = r.get("User[email]").trim();
            if (school == null) error(error, "school_id", "School is invalid.");
            for (String[] f : new String[][]{{"first_name", "First Name"}, {"last_name", "Last Name"}, {"contact_no", "Contact No"}}) {
                if (r.get("User[" + f[0] + "]").trim().isEmpty()) error(error, f[0], f[1] + " cannot be blank.");
            }
            if (!r.get("User[student_type]").matches("[01]")) error(error, "student_type", "Student Type is invalid.");
            if (r.get("User[student_type]").equals("0")) {
                if (r.get("User[guardian_first_name]").trim().isEmpty()) error(error, "guardian_first_name", "Guardian First Name cannot be blank.");
                if (r.get("User[guardian_last_name]").trim().isEmpty()) error(error, "guardian_last_name", "Guardian Last Name cannot be blank.");
            }
            LocalDate dob = date(r.get("User[date_of_birth]"));
            if (dob == null || dob.isAfter(LocalDate.now())) error(error, "date_of_birth", "Date Of Birth is invalid.");
            if (!r.get("User[gender]").matches("[01]")) error(error, "gender", "Gender is invalid.");
            if (email.isEmpty()) error(error, "email", "Email cannot be blank.");
            else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) error(error, "email", "Email is not a valid email address.");
            else if (taken(s, email)) error(error, "email", "Email \"" + email + "\" has already been taken.");
            if (r.get("User[password]").length() < 6) error(error, "password", "Password should contain at least 6 characters.");
            else if (!r.get("User[password]").equals(r.get("User[confirm_password]"))) error(error, "confirm_password", "Confirm Password must be equal to \"Password\".");
            if (error.size() > 0) {
                // The app reads only error.email; other faults come as a 422 without error.
                JsonObject reply = status(422, "Please fix the errors");
                if (error.has("email")) reply.add("error", error);
                return reply;
            }
            JsonObject student = new JsonObject();
            student.addProperty("id", s.newId());
            student.addProperty("school_id", school.get("id").getAsString());
            for (String f : new String[]{"first_name", "last_name", "student_type", "guardian_first_name", "guardian_last_name", "date_of_birth", "gender", "contact_no", "address", "start_reason", "password"}) {
                student.addProperty(f, r.get("User[" + f + "]"));
            }
            student.addProperty("email", email);
            student.addProperty("access_token", "tok-" + UUID.randomUUID());
            student.addProperty("state_id", 1);
            // Students and subscriptions are added only to the in-memory data loaded from
            // seed-subscription.json, and nothing is written back, so they last only as long as
            // this StubServer object; each new StubServer starts again from the seed.
            list(s, "students").add(student);
            JsonObject reply = status(200, "Sign up successful");
            reply.add("detail", detail(s, student));
            return reply;
        });
        s.routes.put("user/emergency-contact", r -> {
            JsonObject student = bearer(s, r);
            if (student == null) return unauthorized();
            String name = r.get("EmergencyContact[name]").trim(), relationship = r.get("EmergencyContact[relationship]").trim(), phone = r.get("EmergencyContact[phone]").trim();
            if (name.isEmpty() || relationship.isEmpty() || phone.isEmpty()) return status(422, "Please fill in the name, relationship and phone");
            if (!phone.matches("\\+?[0-9 ()-]{6,20}")) return status(422, "Phone is not a valid number");
            JsonObject contact = new JsonObject();
            contact.addProperty("name", name);
            contact.addProperty("relationship", relationship);
            contact.addProperty("phone", phone);
            contact.addProperty("allergies", r.get("EmergencyContact[allergies]").trim());
            student.add("emergency_contact", contact);
            JsonObject reply = status(200, "Emergency contact saved");
            reply.add("detail", detail(s, student));
            return reply;
        });
        s.routes.put("plan/student-plan-list", r -> {
            JsonObject student = StubServer.find(list(s, "students"), "access_token", r.get("access-token"));
            if (student == null) return unauthorized();
            JsonArray plans = new JsonArray();
            for (JsonElement e : list(s, "plans")) {
                JsonObject plan = e.getAsJsonObject();
                if (plan.get("school_id").getAsString().equals(student.get("school_id").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("id", plan.get("id"));
                    row.add("name", plan.get("name"));
                    row.add("cost", plan.get("cost"));
                    plans.add(row);
                }
            }
            JsonObject reply = status(200, "Plans");
            reply.add("detail", plans);
            return reply;
        });
        s.routes.put("user/check-discount", r -> {
            JsonObject student = bearer(s, r);
            if (student == null) return unauthorized();
            JsonObject plan = plan(s, student, r.get("plan_id"));
            if (plan == null) return discountError("Plan not found.");
            if (r.get("discountCode").trim().isEmpty()) return discountError("Please enter a discount code.");
            BigDecimal discount = discount(s, plan, r.get("discountCode"));
            if (discount == null) return discountError("Discount code \"" + r.get("discountCode").trim() + "\" is not valid for this plan.");
            JsonObject reply = status(200, "Discount applied");
            reply.addProperty("discount", discount.toPlainString());
            return reply;
        });
        s.routes.put("user/get-agreement", r -> {
            JsonObject student = bearer(s, r);
            if (student == null) return unauthorized();
            JsonObject school = StubServer.find(list(s, "schools"), "id", r.get("school_id"));
            if (school == null) return status(422, "School not found");
            JsonObject reply = status(200, "Agreement");
            reply.addProperty("terms", school.get("agreement").getAsString().replace("{school}", school.get("name").getAsString()));
            return reply;
        });
        s.routes.put("user/student-program-plan", r -> {
            JsonObject student = bearer(s, r);
            if (student == null) return unauthorized();
            JsonObject plan = plan(s, student, r.get("plan_id"));
            LocalDate start = date(r.get("start_date"));
            if (plan == null) return status(422, "Plan not found");
            if (start == null || start.isBefore(LocalDate.now())) return status(422, "Start date must be today or later");
            if (!r.get("agreement").equals("1")) return status(422, "Please accept the agreement");
            if (!student.has("emergency_contact")) return status(422, "Please add an emergency contact first");
            BigDecimal discount = r.get("discount_code").isEmpty() ? BigDecimal.ZERO : discount(s, plan, r.get("discount_code"));
            if (discount == null) return status(422, "Discount code is not valid for this plan");
            JsonObject subscription = new JsonObject();
            subscription.addProperty("id", s.newId());
            subscription.add("user_id", student.get("id"));
            subscription.add("plan_id", plan.get("id"));
            subscription.addProperty("start_date", start.toString());
            subscription.addProperty("discount_code", r.get("discount_code"));
            subscription.addProperty("amount", new BigDecimal(plan.get("cost").getAsString()).subtract(discount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            subscription.addProperty("status", "unpaid");
            list(s, "subscriptions").add(subscription);
            JsonObject reply = status(200, "Plan saved");
            reply.add("detail", detail(s, student));
            return reply;
        });
        // Nothing here calls Stripe: the intent, its client secret, the customer id and the
        // ephemeral key are made up from newId and a random UUID, so none of them exists at any
        // Stripe account, and the school's Stripe keys that detail returns play no part in making
        // them.
        s.routes.put("get_api_stripe", r -> {
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.get("amount"));
            } catch (NumberFormatException e) {
                return StubServer.fail("Invalid amount");
            }
            if (amount.signum() <= 0 || !r.get("currency").matches("[A-Za-z]{3}")) return StubServer.fail("Invalid amount or currency");
            String id = s.newId();
            JsonObject intent = new JsonObject();
            intent.addProperty("id", "pi_" + id);
            intent.addProperty("amount", amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact());
            intent.addProperty("currency", r.get("currency").toLowerCase());
            intent.addProperty("client_secret", "pi_" + id + "_secret_" + UUID.randomUUID().toString().replace("-", ""));
            intent.addProperty("status", "requires_payment_method");
            list(s, "payment_intents").add(intent);
            JsonObject reply = StubServer.ok("Payment intent created");
            reply.add("paymentIntent", intent.get("client_secret"));
            reply.addProperty("customer", "cus_" + id);
            reply.addProperty("ephemeralKey", "ek_test_" + id);
            return reply;
        });
    }

    static JsonArray list(StubServer s, String name) {
        return s.data.getAsJsonArray("subsfy_" + name);
    }

    static JsonObject status(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    static JsonObject unauthorized() {
        return status(401, "Your request was made with invalid credentials.");
    }

    static JsonObject discountError(String message) {
        JsonObject reply = status(422, message);
        reply.addProperty("error", message);
        return reply;
    }

    static void error(JsonObject error, String field, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        error.add(field, messages);
    }

    static boolean taken(StubServer s, String email) {
        for (JsonElement e : list(s, "students")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return true;
        }
        return false;
    }

    static LocalDate date(String value) {
        try {
            return LocalDate.parse(value);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The student whose token is in "Authorization: Bearer <token>", or null. */
    static JsonObject bearer(StubServer s, StubServer.Req r) {
        String header = r.header("Authorization");
        return header.startsWith("Bearer ") ? StubServer.find(list(s, "students"), "access_token", header.substring(7)) : null;
    }

    /** The plan with that id if the student's school offers it, or null. */
    static JsonObject plan(StubServer s, JsonObject student, String planId) {
        JsonObject plan = StubServer.find(list(s, "plans"), "id", planId);
        return plan != null && plan.get("school_id").getAsString().equals(student.get("school_id").getAsString()) ? plan : null;
    }

    /** The amount a code takes off the plan's cost (a percentage or a fixed amount, never more than the cost), or null. */
    static BigDecimal discount(StubServer s, JsonObject plan, String code) {
        for (JsonElement e : list(s, "discounts")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("code").getAsString().equalsIgnoreCase(code.trim())) continue;
            if (d.has("plan_ids") && !d.getAsJsonArray("plan_ids").toString().contains("\"" + plan.get("id").getAsString() + "\"")) return null;
            BigDecimal cost = new BigDecimal(plan.get("cost").getAsString());
            BigDecimal off = d.has("percent") ? cost.multiply(new BigDecimal(d.get("percent").getAsString())).movePointLeft(2) : new BigDecimal(d.get("amount").getAsString());
            return off.min(cost).setScale(2, RoundingMode.HALF_UP);
        }
        return null;
    }

    /** The user as the app reads it: id, names, contact, state, token and the school's Stripe keys. */
    static JsonObject detail(StubServer s, JsonObject student) {
        JsonObject school = StubServer.find(list(s, "schools"), "id", student.get("school_id").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("id", student.get("id").getAsInt());
        for (String f : new String[]{"first_name", "last_name", "email", "contact_no", "access_token"}) {
            user.add(f, student.get(f));
        }
        user.add("state_id", student.get("state_id"));
        user.addProperty("profile_file", "");
        JsonObject payment = new JsonObject();
        payment.add("stripe_publishable_key", school.get("stripe_publishable_key"));
        payment.add("stripe_secret_key", school.get("stripe_secret_key"));
        user.add("payment_detail", payment);
        return user;
    }
}
