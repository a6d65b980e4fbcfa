// Stand-in for the app's API server, which cannot be had here. Plain Node.js, no packages:
//   node stubs/server/server.js PORT
// It listens on 127.0.0.1:PORT, loads seed.json beside it, keeps every change in memory while it
// runs and computes each answer from that data and the request. Images come from images/.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const db = {
  organizations: seed.organizations,
  products: seed.products,
  codes: seed.codes,
  comments: seed.comments,
  messages: seed.messages,
  users: seed.users.map((u) => Object.assign({ address: '', point: 0, status_code: 'active' }, u)),
  scans: seed.scans,
  tokens: {},
  collections: [],
  followings: [],
  reports: [],
  images: {},
  read: new Set(),
};

class HttpError extends Error {
  constructor(status, message) {
    super(message);
    this.status = status;
  }
}

const now = () => new Date().toISOString().replace(/\.\d{3}Z$/, '.000Z');
const find = (list, id, what) => {
  const item = list.find((x) => x.id === id);
  if (!item) throw new HttpError(404, `no ${what} ${id}`);
  return item;
};
const required = (body, field) => {
  const value = body[field];
  if (value === undefined || value === null || String(value).trim() === '') {
    throw new HttpError(400, `missing field ${field}`);
  }
  return String(value);
};

function login(user) {
  const token = crypto.randomBytes(16).toString('hex');
  db.tokens[token] = user.id;
  return { access_token: { token, expires_in: 86400 }, user };
}

function newUser(phone) {
  const user = { id: 'u' + (db.users.length + 1), name: '', phone, address: '', point: 0, status_code: 'active' };
  db.users.push(user);
  return user;
}

function commentsOf(productId) {
  return db.comments.filter((c) => c.product_base_id === productId);
}

function productBase(p) {
  const scores = commentsOf(p.id).map((c) => c.score);
  const average = scores.length ? Math.round(scores.reduce((a, b) => a + b, 0) / scores.length) : 0;
  return { id: p.id, name: p.name, description: p.description, org_id: p.org_id, comments_score: average, details: p.details };
}

function followed(userId, orgId) {
  return db.followings.some((f) => f.user_id === userId && f.org_id === orgId);
}

function follow(userId, orgId) {
  find(db.organizations, orgId, 'organization');
  if (!followed(userId, orgId)) db.followings.push({ user_id: userId, org_id: orgId, created_datetime: now() });
}

function scan(user, body) {
  const key = required(body, 'key');
  const code = db.codes.find((c) => c.key === key);
  const earlier = db.scans.filter((s) => s.key === key);
  db.scans.push({ key, user_id: user.id, details: body.details || body.address || '', city: body.city || '', created_datetime: now() });
  if (!code) return { validation_result: 'Fake', scan_counter: earlier.length + 1, user_id: user.id };
  const product = find(db.products, code.product_base_id, 'product');
  const org = find(db.organizations, product.org_id, 'organization');
  if (body.auto_following === true) follow(user.id, org.id);
  return {
    validation_result: earlier.length === 0 ? 'Real' : 'Uncertain',
    scan_counter: earlier.length + 1,
    user_id: user.id,
    followed_org: followed(user.id, org.id),
    liked_product: db.collections.some((c) => c.user_id === user.id && c.product_base_id === product.id),
    product: {
      barcode: code.barcode, name: product.name, description: product.description, details: '',
      status_code: 'active', product_base_id: product.id, org_id: org.id,
    },
    manufacturer: { id: org.id, name: org.name, description: org.description, details: org.details, status_code: 'active' },
    scan_record_list: earlier.map((s) => ({ details: s.details, city: s.city, created_datetime: s.created_datetime })),
  };
}

function queryComments(q) {
  const productId = required(q, 'product_base_id');
  const ge = q.score_ge === undefined ? 0 : Number(q.score_ge);
  const le = q.score_le === undefined ? 5 : Number(q.score_le);
  const page = Number(q.page || 0);
  const size = Number(q.size || 20);
  if ([ge, le, page, size].some(Number.isNaN)) throw new HttpError(400, 'score, page and size must be numbers');
  const list = commentsOf(productId).filter((c) => c.score >= ge && c.score <= le)
    .sort((a, b) => a.created_datetime.localeCompare(b.created_datetime));
  // sort is "asc", "desc" or "field,direction"; newest first unless ascending.
  if (!/(^|,)asc$/.test(q.sort || '')) list.reverse();
  return { array: list.slice(page * size, page * size + size) };
}

// Reading an organization's messages marks them read for the user.
function messagesOf(user, org, createdAfter) {
  const list = db.messages.filter((m) => m.org_id === org.id && Date.parse(m.created_datetime) / 1000 > createdAfter);
  list.forEach((m) => db.read.add(user.id + ':' + m.message_id));
  return list.map((m) => Object.assign({ org_name: org.name }, m));
}

function unreadIds(user, orgId) {
  return db.messages.filter((m) => m.org_id === orgId && !db.read.has(user.id + ':' + m.message_id)).map((m) => m.message_id);
}

// Routes: [method, pattern, needs a token, handler(match, query, body, user)].
const routes = [
  ['POST', /^\/auth\/login\/phone$/, false, (m, q, b) => {
    const phone = required(b, 'phone');
    if (!/^\d{11}$/.test(phone)) throw new HttpError(400, 'phone must have 11 digits');
    return login(db.users.find((u) => u.phone === phone) || newUser(phone));
  }],
  ['POST', /^\/auth\/login\/anonymous$/, false, () => login(newUser(''))],
  ['POST', /^\/scan$/, true, (m, q, b, user) => scan(user, b)],
  ['GET', /^\/productbase\/([^/]+)$/, true, (m) => productBase(find(db.products, m[1], 'product'))],
  ['GET', /^\/productbase\/([^/]+)\/details$/, true, (m) => find(db.products, m[1], 'product').details],
  ['GET', /^\/productcomments$/, true, (m, q) => queryComments(q)],
  ['POST', /^\/productcomments$/, true, (m, q, b, user) => {
    const product = find(db.products, required(b, 'product_base_id'), 'product');
    const score = Number(required(b, 'score'));
    if (!(score >= 0 && score <= 5)) throw new HttpError(400, 'score must be 0 to 5');
    const comment = { product_base_id: product.id, user_id: user.id, user_name: user.name, score,
      comments: required(b, 'comments'), created_datetime: now() };
    db.comments.push(comment);
    return comment;
  }],
  ['GET', /^\/userfollowing\/product$/, true, (m, q, b, user) => {
    const list = db.collections.filter((c) => c.user_id === user.id).map((c) => {
      const p = find(db.products, c.product_base_id, 'product');
      return { product_base_id: p.id, product_base_name: p.name, product_base_desc: p.description, org_id: p.org_id,
        comments_count: commentsOf(p.id).length, created_datetime: c.created_datetime };
    });
    return { array: /(^|,)asc$/.test(q.sort || '') ? list : list.reverse() };
  }],
  ['POST', /^\/userfollowing\/product$/, true, (m, q, b, user) => {
    const product = find(db.products, required(b, 'product_base_id'), 'product');
    if (!db.collections.some((c) => c.user_id === user.id && c.product_base_id === product.id)) {
      db.collections.push({ user_id: user.id, product_base_id: product.id, created_datetime: now() });
    }
    return { product_base_id: product.id };
  }],
  ['DELETE', /^\/userfollowing\/product$/, true, (m, q, b, user) => {
    const id = required(q, 'product_base_id');
    const before = db.collections.length;
    db.collections = db.collections.filter((c) => !(c.user_id === user.id && c.product_base_id === id));
    if (db.collections.length === before) throw new HttpError(404, `product ${id} is not collected`);
    return { product_base_id: id };
  }],
  ['GET', /^\/userfollowing\/organization$/, true, (m, q, b, user) => ({
    array: db.followings.filter((f) => f.user_id === user.id).map((f) => {
      const o = find(db.organizations, f.org_id, 'organization');
      return { org_id: o.id, org_name: o.name, org_desc: o.description, created_datetime: f.created_datetime,
        message_ids: unreadIds(user, o.id) };
    }),
  })],
  ['POST', /^\/userfollowing\/organization$/, true, (m, q, b, user) => {
    follow(user.id, required(b, 'org_id'));
    return { org_id: b.org_id };
  }],
  ['DELETE', /^\/userfollowing\/organization$/, true, (m, q, b, user) => {
    const id = required(q, 'org_id');
    if (!followed(user.id, id)) throw new HttpError(404, `organization ${id} is not followed`);
    db.followings = db.followings.filter((f) => !(f.user_id === user.id && f.org_id === id));
    return { org_id: id };
  }],
  ['GET', /^\/organization$/, true, () => ({
    array: db.organizations.map((o) => ({ id: o.id, name: o.name, description: o.description,
      products: db.products.filter((p) => p.org_id === o.id).map((p) => ({ id: p.id, name: p.name })) })),
  })],
  ['GET', /^\/organization\/([^/]+)$/, true, (m) => {
    const o = find(db.organizations, m[1], 'organization');
    return { id: o.id, name: o.name, description: o.description, details: o.details, created_datetime: o.created_datetime };
  }],
  ['GET', /^\/organization\/([^/]+)\/productbase$/, true, (m) => {
    const o = find(db.organizations, m[1], 'organization');
    return { array: db.products.filter((p) => p.org_id === o.id).map((p) => ({ id: p.id, name: p.name })) };
  }],
  ['GET', /^\/organization\/([^/]+)\/messages$/, true, (m, q, b, user) => {
    const after = Number(q.created_after || 0);
    if (Number.isNaN(after)) throw new HttpError(400, 'created_after must be a number');
    return { array: messagesOf(user, find(db.organizations, m[1], 'organization'), after) };
  }],
  ['PATCH', /^\/user\/([^/]+)$/, true, (m, q, b, user) => {
    if (m[1] !== user.id) throw new HttpError(403, 'not your account');
    if (b.name === undefined && b.phone === undefined) throw new HttpError(400, 'nothing to change');
    if (b.name !== undefined) user.name = required(b, 'name');
    if (b.phone !== undefined) {
      const phone = required(b, 'phone');
      if (!/^\d{11}$/.test(phone)) throw new HttpError(400, 'phone must have 11 digits');
      if (db.users.some((u) => u.phone === phone && u.id !== user.id)) throw new HttpError(400, 'phone is taken');
      user.phone = phone;
    }
    return { user };
  }],
  ['PUT', /^\/user\/([^/]+)\/gravatar$/, true, (m, q, b, user, raw) => {
    if (m[1] !== user.id) throw new HttpError(403, 'not your account');
    db.images['/user/' + user.id + '/gravatar'] = imageFrom(raw);
    return { user };
  }],
  ['POST', /^\/report$/, true, (m, q, b, user) => {
    const report = { id: 'r' + (db.reports.length + 1), user_id: user.id, images: [],
      product_base_id: find(db.products, required(b, 'product_base_id'), 'product').id,
      store_name: required(b, 'store_name'), store_address: required(b, 'store_address'),
      report_details: required(b, 'report_details'), created_datetime: now() };
    db.reports.push(report);
    return { id: report.id };
  }],
  ['GET', /^\/report\/([^/]+)$/, true, (m, q, b, user) => {
    const report = find(db.reports, m[1], 'report');
    if (report.user_id !== user.id) throw new HttpError(403, 'not your report');
    return Object.assign({}, report, { images: undefined, image_count: report.images.filter(Boolean).length });
  }],
  ['PUT', /^\/report\/([^/]+)\/image\/(\d+)$/, true, (m, q, b, user, raw) => {
    const report = find(db.reports, m[1], 'report');
    if (report.user_id !== user.id) throw new HttpError(403, 'not your report');
    report.images[Number(m[2])] = imageFrom(raw);
    return { id: report.id, image_count: report.images.filter(Boolean).length };
  }],
];

function imageFrom(raw) {
  const data = Buffer.from(raw.replace(/\s+/g, ''), 'base64');
  if (data.length < 8 || data.readUInt32BE(0) !== 0x89504e47 && data.readUInt16BE(0) !== 0xffd8) {
    throw new HttpError(400, 'body must be a base64 PNG or JPEG');
  }
  return data;
}

// Images need no token: the app's image loader sends none.
function image(pathname) {
  if (db.images[pathname]) return db.images[pathname];
  const kinds = [[/^\/productbase\/[^/]+\/(thumb-mobile|image\/.+)$/, 'product'], [/^\/organization\/[^/]+\/logo$/, 'logo'],
    [/^\/user\/[^/]+\/gravatar$/, 'avatar'], [/^\/message\/[^/]+\/image\/.+$/, 'message']];
  const kind = kinds.find(([re]) => re.test(pathname));
  return kind ? fs.readFileSync(path.join(__dirname, 'images', kind[1] + '.png')) : null;
}

function send(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(body));
}

const server = http.createServer((req, res) => {
  let raw = '';
  req.setEncoding('utf8');
  req.on('data', (chunk) => { raw += chunk; });
  req.on('end', () => {
    const url = new URL(req.url, 'http://localhost');
    const query = Object.fromEntries(url.searchParams);
    try {
      if (req.method === 'GET') {
        const png = image(url.pathname);
        if (png) {
          res.writeHead(200, { 'Content-Type': 'image/png' });
          res.end(png);
          return;
        }
      }
      const route = routes.find(([method, re]) => method === req.method && re.test(url.pathname));
      if (!route) throw new HttpError(404, `no route ${req.method} ${url.pathname}`);
      let user = null;
      if (route[2]) {
        const header = req.headers.authorization || '';
        const token = header.startsWith('Bearer ') ? header.slice(7) : query.access_token;
        user = db.users.find((u) => u.id === db.tokens[token]);
        if (!user) throw new HttpError(401, 'login required');
      }
      let body = {};
      if (raw.trim().startsWith('{')) {
        try {
          body = JSON.parse(raw);
        } catch (e) {
          throw new HttpError(400, 'body is not JSON');
        }
      }
      send(res, 200, route[3](url.pathname.match(route[1]), query, body, user, raw));
    } catch (e) {
      const status = e.status || 500;
      send(res, status, { code: status, message: e.message });
    }
  });
});

const port = Number(process.argv[2]);
if (!port) {
  console.error('usage: node server.js PORT');
  process.exit(2);
}
server.listen(port, '127.0.0.1', () => console.log(`API server stand-in on http://127.0.0.1:${port}`));
