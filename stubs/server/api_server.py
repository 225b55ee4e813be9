#!/usr/bin/env python3
"""Stand-in for the app's API server (the real backend cannot be had): answers the app's form POSTs on
/api by doing the work on an in-memory state seeded from data.json, and serves the files it lists and the
placeholder images in files/. It holds no coupon codes and grants no coins.
Run: python3 stubs/server/api_server.py [port]"""
import json, os, secrets, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json")))
TABLES, SETTINGS = DATA["tables"], DATA["settings"]
USERS, SESSIONS, FEEDBACK, COUPON_REQUESTS, VOUCHERS = {}, {}, [], [], []


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def ok(message="OK", **fields):
    return dict(status_code=200, message=message, **fields)


def fail(code, message):
    return {"status_code": code, "message": message}


def window(rows, form, size):
    start = int(form.get("start") or form.get("skip") or 0)
    return rows[start:start + int(form.get("limit") or size)]


def find(rows, key, value):
    return next((row for row in rows if str(row.get(key)) == str(value)), None)


def public(user):
    return {k: v for k, v in user.items() if k not in ("wallet", "subscriptions", "analytics", "oauth_id")}


def app_settings(form, user):
    return ok(**SETTINGS)


def sync(form, user):
    return window(TABLES.get(form.get("table"), []), form, 20)


def questions(form, user):
    rows = [q for q in TABLES["questions"] if q["subject_id"] == form.get("subject_id") and q["type"] == form.get("type")]
    if not rows:
        return []
    # the stand-in holds a few questions, so pages past its end wrap around
    limit = int(form.get("limit") or 20)
    start = int(form.get("page") or 0) * limit % len(rows)
    return (rows[start:] + rows[:start])[:limit]


def by_id(table):
    return lambda form, user: [row for row in TABLES[table] if row["id"] == form.get("id")]


def get_questions(form, user):
    return by_id("questions")(form, user) or by_id("study")(form, user)


def model_question(form, user):
    test = find(TABLES["model_tests"], "id", form.get("set_id"))
    if test and int(test["price"]) > 0 and not (user and find(user["subscriptions"], "set_id", test["id"])):
        return fail(402, "Please subscribe to this model test first")
    ids = DATA["set_questions"].get(form.get("set_id"), [])
    return [q for q in TABLES["questions"] if q["id"] in ids]


def send_feedback(form, user):
    if not form.get("message"):
        return fail(400, "Message is empty")
    FEEDBACK.append(dict(form, created=now()))
    return ok("Thank you for your feedback")


def user_action(form, user):
    kind = form.get("type")
    if kind == "login":
        if not form.get("oauth_id"):
            return fail(400, "Sign in failed")
        key = form.get("oauth") + ":" + form["oauth_id"]
        if key not in USERS:
            complete = bool(form.get("name") and form.get("email"))
            USERS[key] = dict(id=str(len(USERS) + 1), oauth_id=key, name=form.get("name", ""), email=form.get("email", ""),
                              username="user" + str(len(USERS) + 1), phone="", image=form.get("img", ""),
                              fb_id=form["oauth_id"] if form.get("oauth") == "facebook" else "", active=1 if complete else 0,
                              user_level="", notifo="1", wallet=dict(balance=0, coupons=[], transactions=[]),
                              subscriptions=[], analytics=[])
        token = secrets.token_hex(16)
        SESSIONS[token] = USERS[key]
        return ok("Logged in", token=token, **public(USERS[key]))
    if not user:
        return fail(401, "Please login first")
    if kind == "logout":
        SESSIONS.pop(form.get("token"), None)
        return ok("Logged out")
    if kind == "update":
        user.update(name=form.get("name", ""), phone=form.get("phone", ""), email=form.get("contact_email", ""),
                    user_level=form.get("level", ""), notifo=form.get("email_notify", "0"), active=1)
        return ok("Profile updated", active=1)
    return fail(400, "Unknown request")


def me(form, user):
    return ok(**public(user)) if user else fail(401, "Please login first")


def wallet(form, user):
    return ok(**user["wallet"]) if user else fail(401, "Please login first")


def subscriptions(form, user):
    if not user:
        return fail(401, "Please login first")
    if form.get("type") == "list":
        return user["subscriptions"]
    test = find(TABLES["model_tests"], "id", form.get("set_id"))
    if test is None:
        return fail(404, "Model test not found")
    if find(user["subscriptions"], "set_id", test["id"]):
        return ok("Already subscribed")
    price = int(test["price"])
    if price > user["wallet"]["balance"]:
        return fail(402, "Insufficient balance")
    user["wallet"]["balance"] -= price
    user["wallet"]["transactions"].append(dict(title=test["title"], amount=-price, created=now()))
    user["subscriptions"].append(dict(set_id=test["id"], name=form.get("name", test["title"]), price=price, created=now()))
    return ok("Subscribed to " + test["title"])


def analytics(form, user):
    if not user:
        return fail(401, "Please login first")
    if form.get("type") == "list":
        return user["analytics"]
    user["analytics"].append({k: v for k, v in form.items() if k not in ("token", "action", "type", "id")})
    return ok("Result saved")


def keep(rows, form, user):
    """Keeps a request with its user and time; returns how many of the user's are waiting."""
    rows.append(dict(form, user_id=user["id"], created=now()))
    return len([row for row in rows if row["user_id"] == user["id"]])


def payment(form, user):
    if not user:
        return fail(401, "Please login first")
    if form.get("type") == "init":
        return ok("Payment started", price=form.get("amt"), oid="ORD" + secrets.token_hex(4), name="Coins " + form.get("amt", ""))
    if form.get("type") == "voucher":
        return ok("Voucher %s for Rs %s received; coins are added once the bank confirms it (%d waiting)"
                  % (form.get("number"), form.get("amt"), keep(VOUCHERS, form, user)))
    # there is no payment gateway here to confirm a payment against
    return fail(400, "The payment could not be verified")


def coupon(form, user):
    if not user:
        return fail(401, "Please login first")
    if form.get("type") == "request":
        return ok("Your coupon request has been received (%d waiting)" % keep(COUPON_REQUESTS, form, user))
    return fail(404, "Invalid coupon code")


def forum_row(post, user):
    mine = user["id"] if user else None
    return dict(post, liked=int(mine in post["liked_by"]), favorited=int(mine in post["favorited_by"]),
                likes=len(post["liked_by"]), favorites=len(post["favorited_by"]),
                comments=len([p for p in TABLES["forum"] if p["parent"] == post["id"]]))


def forum(form, user):
    posts, kind, mine = TABLES["forum"], form.get("type"), user["id"] if user else None
    post = find(posts, "id", form.get("forum_id"))
    if kind == "list":
        if post is not None and post["parent"] == "0":
            post["views"] += 1
        rows = [p for p in posts if p["parent"] == form.get("forum_id", "0")]
        if form.get("filter") == "my_questions":
            rows = [p for p in rows if p["user_id"] == mine]
        elif form.get("filter") == "my_favorites":
            rows = [p for p in rows if mine in p["favorited_by"]]
        elif form.get("filter") == "my_answers":
            rows = [p for p in rows if any(a["parent"] == p["id"] and a["user_id"] == mine for a in posts)]
        rows = [forum_row(p, user) for p in reversed(rows)]
        sort = {"most_liked": "likes", "most_viewed": "views", "most_answered": "comments", "most_favorited": "favorites"}
        if form.get("sort") in sort:
            rows.sort(key=lambda p: -int(p[sort[form["sort"]]]))
        return window(rows, form, 20) if form.get("forum_id", "0") == "0" else rows
    if kind == "detail":
        if post is None:
            return fail(404, "Question not found")
        return forum_row(post, user)
    if not user:
        return fail(401, "Please login first")
    if kind == "add":
        if not form.get("name"):
            return fail(400, "Text is empty")
        posts.append(dict(id=str(max(int(p["id"]) for p in posts) + 1), parent=form.get("forum_id", "0"), name=form["name"],
                          user_id=mine, user_name=user["name"], user_image=user["image"], views=0, created=now(),
                          liked_by=[], favorited_by=[]))
        return ok("Posted")
    if post is None:
        return fail(404, "Question not found")
    field = "liked_by" if kind in ("like", "unlike") else "favorited_by"
    if kind in ("like", "favorite") and mine not in post[field]:
        post[field].append(mine)
    elif kind in ("unlike", "unfavorite") and mine in post[field]:
        post[field].remove(mine)
    return ok("Done")


def book(form, user):
    kind, books = form.get("type"), TABLES["books"]
    if kind in ("categories", "authors"):
        return DATA["book_" + kind]
    if kind == "list":
        rows = [b for b in books if form.get("category", "") in ("", b["category_slug"])
                and form.get("author", "") in ("", b["author_slug"])]
        return window(rows, form, 10)
    if kind == "detail":
        return find(books, "slug", form.get("slug")) or fail(404, "Book not found")
    if kind == "buy":
        if find(books, "id", form.get("product_id")) is None:
            return fail(404, "Book not found")
        FEEDBACK.append(dict(form, created=now()))
        return ok("Your order has been placed. We will call you to confirm it.")
    return fail(400, "Unknown request")


ACTIONS = dict(app_settings=app_settings, sync=sync, questions=questions, get_questions=get_questions,
               get_news=by_id("news"), get_question_banks=by_id("images"), model_question=model_question,
               send_feedback=send_feedback, user=user_action, me=me, wallet=wallet, subscriptions=subscriptions,
               analytics=analytics, payment=payment, coupon=coupon, forum=forum, book=book)


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, code, body, kind="application/json"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        content, image = DATA["files"].get(self.path), os.path.join(HERE, "files", os.path.basename(self.path))
        if content is not None:
            self.reply(200, content.encode(), "application/pdf" if self.path.endswith(".pdf") else "text/plain")
        elif self.path.endswith(".png") and os.path.isfile(image):
            self.reply(200, open(image, "rb").read(), "image/png")
        else:
            self.reply(404, b"")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode(), keep_blank_values=True).items()}
        action = ACTIONS.get(form.get("action"))
        result = action(form, SESSIONS.get(form.get("token"))) if action else fail(400, "Unknown action")
        self.reply(200, json.dumps(result).encode())


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8085), Handler).serve_forever()
