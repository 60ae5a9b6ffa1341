#!/usr/bin/env python3
"""Stand-in for the YiWu HTTP API (../shared/API.md), for the tests and the start here.

Python 3 standard library only. Serves stubs/data.json and stubs/img/*.png on 127.0.0.1 at
the port given (python3 stubs/api_server.py PORT). What the app writes (devices, bookings,
feedback, promotion codes, users) is kept in memory while it runs. The sign-in provider is not
rebuilt: /oauth2/authorize stands in for it and only redirects back with a fresh code.
"""
import hashlib
import json
import os
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, 'data.json'), encoding='utf-8'))
IMG = 'http://api.example/img/%s.png'

LOCK = threading.Lock()
DEVICES = {}       # device_id -> token
BOOKINGS = {}      # device token -> [order], oldest first
FEEDBACK = []
PROMOTIONS = {}    # device -> code
CODES = {}         # sign-in code -> weibo, until used
USERS = {}         # session_key -> username

SHOP_KEYS = ('id', 'name', 'cover_url', 'starting_price', 'shipping', 'address', 'open_time',
             'close_time', 'phone', 'convert_url')


def sign(params):
    content = '&'.join('%s=%s' % (k, v) for k, v in sorted(params.items()) if v)
    return hashlib.md5(content.encode('utf-8')).hexdigest() if content else ''


def page(rows, params):
    number = int(params.get('page') or 1)
    perpage = int(params.get('perpage') or 10)
    start = (number - 1) * perpage
    return rows[start:start + perpage], start + perpage >= len(rows)


def shop(row):
    return {k: row[k] for k in SHOP_KEYS}


def food(row):
    owner = next(s for s in DATA['shops'] if s['id'] == row['shop'])
    return {'id': row['id'], 'name': row['name'], 'price': row['price'], 'cover': row['cover'],
            'shop_name': owner['name'], 'shop_phone': owner['phone']}


def house(row):
    names = {f['id']: f['name'] for group in DATA['house_filters'].values() for f in group}
    return {'id': row['id'], 'name': row['name'], 'rent': '%d元/月' % row['rent'],
            'area': '%d平米' % row['area_sqm'], 'house_type': names[row['house_type']],
            'recency': names[row['recency']], 'address': row['address'], 'des': row['des'],
            'bus': row['bus'], 'agency': DATA['agents'][row['agency']],
            'photos': [{'small': IMG % 'house_s', 'large': IMG % 'house_l',
                        'original': IMG % 'house_o'} for _ in range(row['photos'])]}


def ok(**fields):
    return dict(status='ok', **fields)


def fail(**fields):
    return dict(status='fail', **fields)


def recommends(p):
    foods = {f['id']: f for f in DATA['foods']}
    shops = {s['id']: s for s in DATA['shops']}
    groups = {}
    for g in DATA['recommend_groups']:
        groups[g['name']] = [{'id': i, 'name': foods[i]['name'], 'cover': foods[i]['cover'],
                              'shop': shop(shops[foods[i]['shop']])} for i in g['items']]
    keys = [{'id': str(n), 'name': g['name']} for n, g in enumerate(DATA['recommend_groups'], 1)]
    return ok(keys=keys, recommends=groups)


def shop_list(p):
    rows = [shop(s) for s in DATA['shops']
            if not p.get('dispatching') or p['dispatching'] in s['dispatching']]
    rows, last = page(rows, p)
    return ok(shops=rows, last_page=last)


def food_list(p):
    rows = [food(f) for f in DATA['foods'] if f['shop'] == p.get('shop')]
    rows.sort(key=lambda f: f['id'] != p.get('stick'))
    rows, last = page(rows, p)
    return ok(items=rows, last_page=last)


def category_list(p):
    rows, last = page(DATA['categories'], p)
    return ok(categories=rows, last_page=last)


def goods_list(p):
    names = {c['id']: c['name'] for c in DATA['categories']}
    rows = [{'id': g['id'], 'name': g['name'], 'price': g['price'], 'cover': g['cover'],
             'category_name': names[g['category']]}
            for g in DATA['products'] if g['category'] == p.get('category')]
    rows, last = page(rows, p)
    return ok(items=rows, last_page=last)


def house_filters(p):
    return ok(**{k: [{'id': f['id'], 'name': f['name']} for f in v]
                 for k, v in DATA['house_filters'].items()})


def house_list(p):
    prices = {f['id']: f for f in DATA['house_filters']['price']}
    rows = []
    for h in DATA['houses']:
        if p.get('where') and h['where'] != p['where']:
            continue
        if p.get('house_type') and h['house_type'] != p['house_type']:
            continue
        if p.get('recency') and h['recency'] != p['recency']:
            continue
        if p.get('price') and not prices[p['price']]['min'] <= h['rent'] <= prices[p['price']]['max']:
            continue
        rows.append(house(h))
    rows, last = page(rows, p)
    return ok(houses=rows, perpage=int(p.get('perpage') or 10))


def reg_device(p):
    device_id = uuid.uuid4().hex
    with LOCK:
        DEVICES[device_id] = p.get('token')
    return ok(device_id=device_id)


def booking_list(p):
    with LOCK:
        rows = list(reversed(BOOKINGS.get(p.get('device_token'), [])))
    rows, last = page(rows, p)
    return ok(bookings=rows, last_page=last)


def booking_create(p):
    fields = ('receiver', 'phone', 'address', 'device_phone', 'items')
    if not all(p.get(k) for k in fields):
        return fail()
    items = json.loads(p['items'])
    if not items:
        return fail()
    total = sum(float(i['price']) * int(i['number']) for i in items)
    order = {'order_number': time.strftime('%Y%m%d') + uuid.uuid4().hex[:8],
             'order_receiver': p['receiver'], 'order_phone': p['phone'],
             'order_address': p['address'], 'comment': p.get('comment', ''),
             'total_price': '%.2f' % total, 'created': time.strftime('%Y-%m-%d %H:%M:%S'),
             'status': '0', 'items': [{'name': i['name'], 'price': '%.2f' % float(i['price']),
                                       'number': int(i['number'])} for i in items]}
    with LOCK:
        BOOKINGS.setdefault(p['device_phone'], []).append(order)
    return ok(order_number=order['order_number'])


def weiboshare(p):
    with LOCK:
        known = p.get('session_key') and USERS.get(p['session_key']) == p.get('username')
    return ok() if known and p.get('msg') else fail()


def promotion(p):
    with LOCK:
        if p.get('device') in PROMOTIONS:
            return fail(errorCode='1003')
        if p.get('code') not in DATA['promotion_codes'] or not p.get('device'):
            return fail(errorCode='1001')
        PROMOTIONS[p['device']] = p['code']
    return ok()


def feedback(p):
    if not all(p.get(k) for k in ('name', 'phone', 'content')):
        return fail()
    with LOCK:
        FEEDBACK.append({k: p[k] for k in ('name', 'phone', 'content')})
    return ok()


def create_from_weibo(p):
    with LOCK:
        weibo = CODES.pop(p.get('code'), None)
    if weibo is None or weibo != p.get('weibo'):
        return fail()
    number = len(USERS) + 1
    user = {'username': '%s_%d' % (weibo, number), 'screen_name': '%s用户%d' % (weibo, number),
            'session_key': uuid.uuid4().hex}
    with LOCK:
        USERS[user['session_key']] = user['username']
    return ok(user=user)


GET = {
    '/api/dining/item/recommends': recommends,
    '/api/dining/dispatching/list': lambda p: ok(result=DATA['dispatching']),
    '/api/dining/shop/list': shop_list,
    '/api/dining/item/list': food_list,
    '/api/goods/category/list': category_list,
    '/api/goods/item/list': goods_list,
    '/api/house/filters': house_filters,
    '/api/house/list': house_list,
    '/api/booking/list': booking_list,
    '/api/cms/address': lambda p: ok(address=DATA['service_points']),
    '/api/no_sign/account/create_from_weibo': create_from_weibo,
}
POST = {
    '/api/reg_device': reg_device,
    '/api/cms/global_config': lambda p: ok(**DATA['config']),
    '/api/booking/create': booking_create,
    '/api/weiboshare': weiboshare,
    '/api/promotion': promotion,
    '/api/feedback': feedback,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def do_GET(self):
        url = urlsplit(self.path)
        params = dict(parse_qsl(url.query, keep_blank_values=True))
        if url.path.startswith('/img/'):
            name = os.path.basename(url.path)
            path = os.path.join(HERE, 'img', name)
            if os.path.isfile(path):
                return self.send(200, open(path, 'rb').read(), 'image/png')
        if url.path == '/oauth2/authorize':
            # The sign-in provider's part: the user agrees, a fresh code goes back to the app.
            code = uuid.uuid4().hex
            with LOCK:
                CODES[code] = params.get('weibo')
            return self.redirect('%s?weibo=%s&code=%s' % (DATA['signin_callback'],
                                                          params.get('weibo'), code))
        if url.path == '/api/no_sign/account/create_from_weibo' and not params.get('code'):
            return self.redirect('/oauth2/authorize?weibo=%s' % params.get('weibo'))
        self.answer(GET.get(url.path), url.path, params)

    def do_POST(self):
        length = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(length).decode('utf-8')
        self.answer(POST.get(urlsplit(self.path).path), urlsplit(self.path).path,
                    dict(parse_qsl(body, keep_blank_values=True)))

    def answer(self, endpoint, path, params):
        if endpoint is None:
            return self.json(404, fail())
        given = params.pop('sign', '')
        expected = sign(params)
        if not path.startswith('/api/no_sign/') and expected and given != expected:
            return self.json(200, fail(errorCode='sign'))
        self.json(200, endpoint(params))

    def redirect(self, location):
        self.send_response(302)
        self.send_header('Location', location)
        body = json.dumps(ok()).encode('utf-8')
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def json(self, status, data):
        self.send(status, json.dumps(data, ensure_ascii=False).encode('utf-8'),
                  'application/json; charset=utf-8')

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, format, *args):
        sys.stderr.write('stub: %s\n' % (format % args))


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
