#!/usr/bin/env python3
"""Stand-in for the school's web site, which can't be had here: serves the JSON answers and pages
under www/ on this machine (query strings are ignored; a missing file is a 404).
Usage: serve.py [port]   (8080 by default, the SiteURL resource's port)"""
import functools
import http.server
import os
import sys

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "www")
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=root)
http.server.ThreadingHTTPServer(("localhost", port), handler).serve_forever()
