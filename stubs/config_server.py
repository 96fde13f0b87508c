# Stand-in for the app's remote configuration server: serves the KEY=VALUE pairs it is started with as JSON.
import argparse, json
from http.server import BaseHTTPRequestHandler, HTTPServer

p = argparse.ArgumentParser()
p.add_argument("--port", type=int, default=18089)
p.add_argument("values", nargs="*", help="KEY=VALUE; true/false are served as booleans")
a = p.parse_args()
body = json.dumps({k: {"true": True, "false": False}.get(v, v) for k, v in (s.split("=", 1) for s in a.values)}).encode()


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("127.0.0.1", a.port), Handler).serve_forever()
