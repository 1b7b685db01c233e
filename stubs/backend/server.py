#!/usr/bin/env python3
"""Stand-in for the clinic's backend, which can't be had here.

A small HTTP server on 127.0.0.1 that answers every endpoint of the app's *ApiService interfaces
with the JSON names of their DTOs. Its state lives in memory, seeded from seed.json beside this
file; each endpoint computes its answer from the request and that state.

Speech-to-text and AI drafting (EMR voice, AI sessions and analysis, report analysis, coaching)
can't be rebuilt: here they are plain stand-ins. The "transcript" says what recording was
received, and the SOAP draft, summaries and replies are built from that text and the stored
records, not from understanding speech or documents.

Errors answer {"detail": message}, with the message as the HTTP reason phrase too.

Usage: python3 server.py [--port N] [--token-ttl SECONDS] [--poll-interval SECONDS] [--secret S]
Port 0 (the default) picks a free port; the server prints "listening on http://127.0.0.1:PORT/".
"""
import argparse
import base64
import hashlib
import hmac
import json
import os
import re
import threading
import time
import uuid
from datetime import date, datetime, timezone
from email.parser import BytesParser
from email.policy import HTTP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

SECRET = os.urandom(32)  # --secret replaces it
ROUTES = []
LOCK = threading.RLock()


class HttpError(Exception):
    def __init__(self, status, detail):
        super().__init__(detail)
        self.status, self.detail = status, detail


class Text:
    """A plain or streamed text reply."""

    def __init__(self, text, content_type='text/plain; charset=utf-8'):
        self.text, self.content_type = text, content_type


def route(method, pattern, auth=True):
    def register(fn):
        ROUTES.append((method, re.compile('^/' + pattern + '$'), fn, auth))
        return fn
    return register


def now():
    return datetime.now(timezone.utc).isoformat(timespec='seconds')


def new_id(prefix):
    return '%s-%s' % (prefix, uuid.uuid4().hex[:8])


def b64url(data):
    return base64.urlsafe_b64encode(data).rstrip(b'=').decode()


def unb64url(text):
    return base64.urlsafe_b64decode(text + '=' * (-len(text) % 4))


def jwt_payload(token):
    try:
        return json.loads(unb64url(token.split('.')[1]))
    except (IndexError, ValueError):
        raise HttpError(401, 'Malformed token')


def page(items, q, key='items'):
    skip, limit = int(q.get('skip', 0)), int(q.get('limit', 50))
    return {key: items[skip:skip + limit], 'total': len(items)}


def need(found, what):
    if found is None:
        raise HttpError(404, '%s not found' % what)
    return found


# ── State ─────────────────────────────────────────────────────────────────────

class Store:
    def __init__(self, seed, token_ttl, poll_interval):
        self.seed = seed
        self.token_ttl, self.poll_interval = token_ttl, poll_interval
        self.tenant = seed['tenant_id']
        self.users = {u['id']: dict(u, created_at=now(), google_linked=False, google_sign_in_disabled=False,
                                    tenant_id=self.tenant) for u in seed['users']}
        self.patients = {p['id']: dict(p, created_at=now()) for p in seed['patients']}
        self.worklist = {w['id']: dict(w, created_at=now(), assigned_to='u-1') for w in seed['worklist']}
        self.medications = seed['medications']
        self.icd10 = seed['icd10']
        self.biomarkers = seed['biomarkers']
        self.reports = {r['id']: dict(r, created_at=now(), files=[], validated=None, analyses=[])
                        for r in seed['reports']}
        self.templates = seed['notification_templates']
        self.refresh_tokens = {}
        self.revoked = set()
        self.codes = {}           # one-time codes: code -> (purpose, user id)
        self.encounters = {}      # encounters and consultations alike
        self.jobs = {}            # encounter id -> EMR voice job
        self.audit = []
        self.notifications = []
        self.access_requests = {}
        self.ai_sessions = {}
        self.action_plans = {}
        self.lab_orders, self.pharmacy_orders, self.telemedicine = {}, {}, {}
        self.profiles = {}
        self.twins = {}

    def log(self, user, action, resource_type=None, resource_id=None, details=None):
        self.audit.append({'id': new_id('log'), 'action': action, 'user_id': user and user['id'],
                           'user_email': user and user['email'], 'resource_type': resource_type,
                           'resource_id': resource_id, 'details': details, 'timestamp': now()})

    def notify(self, template, recipient, language, **values):
        text = self.templates[template].get(language, self.templates[template]['en']).format(**values)
        self.notifications.append({'id': new_id('ntf'), 'template': template, 'recipient': recipient,
                                   'language': language, 'body': text, 'status': 'sent', 'attempts': 1,
                                   'created_at': now()})

    def issue_tokens(self, user):
        claims = {'sub': user['id'], 'email': user['email'], 'role': user['role'], 'typ': 'access',
                  'iat': int(time.time()), 'exp': time.time() + self.token_ttl, 'jti': uuid.uuid4().hex}
        head = b64url(json.dumps({'alg': 'HS256', 'typ': 'JWT'}).encode())
        body = b64url(json.dumps(claims).encode())
        sig = b64url(hmac.new(SECRET, ('%s.%s' % (head, body)).encode(), hashlib.sha256).digest())
        refresh = uuid.uuid4().hex + uuid.uuid4().hex
        self.refresh_tokens[refresh] = user['id']
        return {'access_token': '%s.%s.%s' % (head, body, sig), 'refresh_token': refresh, 'token_type': 'bearer'}

    def user_for(self, header):
        if not header or not header.startswith('Bearer '):
            raise HttpError(401, 'Not authenticated')
        token = header[len('Bearer '):]
        parts = token.split('.')
        if len(parts) != 3:
            raise HttpError(401, 'Invalid token')
        expected = b64url(hmac.new(SECRET, ('%s.%s' % (parts[0], parts[1])).encode(), hashlib.sha256).digest())
        if not hmac.compare_digest(expected, parts[2]) or token in self.revoked:
            raise HttpError(401, 'Invalid token')
        claims = jwt_payload(token)
        if claims['exp'] < time.time():
            raise HttpError(401, 'Token has expired')
        return need(self.users.get(claims['sub']), 'User')

    # Shapes ------------------------------------------------------------------

    def age(self, patient):
        born = patient.get('date_of_birth')
        if not born:
            return None
        b, t = date.fromisoformat(born), date.today()
        return t.year - b.year - ((t.month, t.day) < (b.month, b.day))

    def admission(self, patient_id):
        open_items = [w for w in self.worklist.values()
                      if w['patient_id'] == patient_id and w['status'] not in ('completed', 'cancelled')]
        return open_items[0] if open_items else None

    def patient_dto(self, p):
        adm = self.admission(p['id'])
        return {'id': p['id'], 'tenant_id': self.tenant, 'full_name': p['full_name'], 'mrn': p.get('mrn'),
                'date_of_birth': p.get('date_of_birth'), 'age': self.age(p), 'gender': p.get('gender'),
                'phone': p.get('phone'), 'insurance_provider': p.get('insurance_provider'),
                'allergies': p.get('allergies'), 'medical_alerts': p.get('medical_alerts'),
                'current_admission': adm and {'id': adm['id'], 'admission_no': adm['admission_no'],
                                              'title': adm['title'], 'description': adm['description'],
                                              'status': adm['status'], 'assigned_to': adm['assigned_to'],
                                              'created_at': adm['created_at']},
                'created_at': p['created_at']}

    def worklist_dto(self, w):
        p = self.patients[w['patient_id']]
        return {'id': w['id'], 'patient_id': p['id'], 'patient_full_name': p['full_name'],
                'patient_mrn': p.get('mrn'), 'patient_insurance_provider': p.get('insurance_provider'),
                'admission_no': w['admission_no'], 'title': w['title'], 'description': w['description'],
                'status': w['status'], 'assigned_to': w['assigned_to'], 'created_at': w['created_at']}

    def encounter_dto(self, e, detail=True):
        dto = {k: e[k] for k in ('id', 'patient_id', 'doctor_id', 'status', 'chief_complaint', 'soap_subjective',
                                 'soap_objective', 'soap_assessment', 'soap_icd10_codes', 'soap_plan',
                                 'doctor_notes', 'ai_draft', 'created_at', 'updated_at')}
        if detail:
            dto['medicationOrders'] = e['medications']
            dto['labRadiologyOrders'] = e['lab_radiology']
        return dto

    def user_dto(self, u):
        return {'id': u['id'], 'email': u['email'], 'full_name': u['full_name'], 'role': u['role'],
                'tenant_id': u['tenant_id'], 'is_active': u['is_active'], 'google_linked': u['google_linked'],
                'google_sign_in_disabled': u['google_sign_in_disabled'], 'created_at': u['created_at']}

    def trends(self, patient_id):
        out = []
        for b in self.biomarkers:
            if b['patient_id'] != patient_id:
                continue
            points = [{'observed_at': d, 'value': v, 'value_text': '%s %s' % (v, b['unit']),
                       'status': 'high' if v > b['high'] else 'low' if v < b['low'] else 'normal',
                       'report_id': None} for d, v in b['points']]
            first, last = b['points'][0][1], b['points'][-1][1]
            change = round((last - first) / first * 100, 1)
            direction = 'up' if change > 0 else 'down' if change < 0 else 'stable'
            out.append({'code': b['code'], 'name': b['name'], 'unit': b['unit'], 'reference_low': b['low'],
                        'reference_high': b['high'], 'points': points, 'change_percent': change,
                        'direction': direction,
                        'insight_en': '%s went %s %.1f%% over %d readings.' % (b['name'], direction, abs(change), len(points)),
                        'insight_id': '%s %s %.1f%% dari %d pemeriksaan.' % (b['name'], 'naik' if change > 0 else 'turun', abs(change), len(points)),
                        'projected_breach_months': None})
        return out

    def warnings(self, patient_id):
        return [{'code': t['code'], 'severity': 'high' if t['points'][-1]['status'] == 'high' else 'moderate',
                 'message': '%s is %s the reference range (%s).' % (t['name'], 'above' if t['points'][-1]['status'] == 'high' else 'within', t['points'][-1]['value_text']),
                 'change_percent': t['change_percent'], 'direction': t['direction']}
                for t in self.trends(patient_id) if t['points'][-1]['status'] != 'normal']

    def risks(self, patient_id):
        high = [t for t in self.trends(patient_id) if t['points'][-1]['status'] == 'high']
        if not high:
            return []
        score = min(1.0, 0.3 * len(high) + 0.1)
        return [{'id': 'risk-%s' % patient_id, 'condition': 'metabolic', 'condition_label': 'Metabolic risk',
                 'score': score, 'tier': 'high' if score >= 0.6 else 'moderate',
                 'factors': ['%s above range' % t['name'] for t in high],
                 'narrative': 'Derived from %d biomarker(s) above their reference range.' % len(high),
                 'computed_at': now()}]

    def profile(self, patient_id):
        return self.profiles.setdefault(patient_id, {
            'id': 'hp-%s' % patient_id, 'patient_id': patient_id, 'height_cm': None, 'weight_kg': None, 'bmi': None,
            'activity_level': None, 'sleep_hours_avg': None, 'family_history': None, 'chronic_conditions': None,
            'current_medications': None, 'dietary_preferences': None, 'health_goals': None, 'biological_age': None,
            'intelligence_summary': None, 'intelligence_generated_at': None})

    def dashboard(self, patient_id, locale):
        patient = need(self.patients.get(patient_id), 'Patient')
        trends, risks = self.trends(patient_id), self.risks(patient_id)
        reports = [r for r in self.reports.values() if r['patient_id'] == patient_id]
        score = round(100 - 15 * len(self.warnings(patient_id)), 1)
        return {'patient_id': patient_id, 'profile': self.profiles.get(patient_id), 'report_count': len(reports),
                'health_score': score, 'risk_indicators': [r['condition_label'] for r in risks],
                'biomarker_trends': trends, 'risk_assessments': risks,
                'action_plans': [p for p in self.action_plans.values() if p['patient_id'] == patient_id],
                'action_items': [{'title': 'Recheck %s' % t['name'], 'category': 'lab', 'priority': 'high'}
                                 for t in trends if t['points'][-1]['status'] != 'normal'],
                'early_warnings': self.warnings(patient_id), 'recent_uploads': [r['title'] for r in reports],
                'ai_recommendations': [t['insight_id' if locale == 'id' else 'insight_en'] for t in trends],
                'upcoming_tests': ['%s follow-up' % t['name'] for t in trends],
                'longitudinal_summary': '%s: %d trend(s), %d report(s).' % (patient['full_name'], len(trends), len(reports)),
                'key_insights': [w['message'] for w in self.warnings(patient_id)], 'concierge_level': 1 + len(risks),
                'generated_at': now()}

    def report_dto(self, r):
        return {'id': r['id'], 'title': r['title'], 'patient_id': r['patient_id'], 'status': r['status'],
                'file_reference': r.get('file_reference'), 'ai_session_id': r.get('ai_session_id'),
                'created_at': r['created_at']}

    def findings(self, text):
        out = []
        for name, value, unit, low, high in re.findall(r'([A-Za-z][A-Za-z0-9 ]*?) ([0-9.]+) ?([a-zA-Z/%]+) \(([0-9.]+)-([0-9.]+)\)', text):
            v = float(value)
            out.append({'name': name.strip(), 'value': '%s %s' % (value, unit),
                        'status': 'high' if v > float(high) else 'low' if v < float(low) else 'normal',
                        'reference_range': '%s-%s' % (low, high)})
        return out

    def report_text(self, r):
        return r.get('content') or ' '.join(f['text'] for f in r['files'])


STORE = None


# ── Auth ──────────────────────────────────────────────────────────────────────

def user_by_email(email):
    return next((u for u in STORE.users.values() if u['email'].lower() == (email or '').lower()), None)


def send_code(user, purpose, template, language):
    """Issues a one-time code for [purpose] and e-mails it to the user with [template]."""
    code = uuid.uuid4().hex[:8]
    STORE.codes[code] = (purpose, user['id'])
    STORE.notify(template, user['email'], language, token=code)


def use_code(code, purpose):
    found = STORE.codes.pop(code, None)
    if not found or found[0] != purpose:
        raise HttpError(400, 'Invalid or used code')
    return STORE.users[found[1]]


@route('POST', 'auth/login', auth=False)
def login(c):
    user = user_by_email(c.body['email'])
    if not user or user['password'] != c.body['password']:
        raise HttpError(401, 'Incorrect email or password')
    if not user['is_active']:
        raise HttpError(403, 'Account is disabled')
    STORE.log(user, 'login')
    return STORE.issue_tokens(user)


@route('POST', 'auth/register', auth=False)
def register(c):
    if user_by_email(c.body['email']):
        raise HttpError(409, 'Email already registered')
    user = {'id': new_id('u'), 'email': c.body['email'], 'password': c.body['password'],
            'full_name': c.body['full_name'], 'role': c.body['role'], 'is_active': True, 'verified': False,
            'created_at': now(), 'google_linked': False, 'google_sign_in_disabled': False, 'tenant_id': STORE.tenant}
    STORE.users[user['id']] = user
    send_code(user, 'verify', 'email_verification', c.body['language'])
    return {'message': 'Registered; a verification code was sent to %s' % user['email'], 'email': user['email']}


@route('POST', 'auth/verify-email', auth=False)
def verify_email(c):
    user = use_code(c.body['token'], 'verify')
    user['verified'] = True
    return {'message': 'Email %s verified' % user['email']}


@route('POST', 'auth/resend-verification', auth=False)
def resend_verification(c):
    user = need(user_by_email(c.body['email']), 'Account')
    send_code(user, 'verify', 'email_verification', c.body.get('language', 'en'))
    return {'message': 'Verification code sent to %s' % user['email']}


@route('POST', 'auth/forgot-password', auth=False)
def forgot_password(c):
    user = need(user_by_email(c.body['email']), 'Account')
    send_code(user, 'reset', 'password_reset', c.body.get('language', 'en'))
    return {'message': 'Password reset instructions sent to %s' % user['email']}


@route('POST', 'auth/reset-password', auth=False)
def reset_password(c):
    user = use_code(c.body['token'], 'reset')
    user['password'] = c.body['password']
    return {'message': 'Password updated for %s' % user['email']}


@route('POST', 'auth/change-password')
def change_password(c):
    if c.user['password'] != c.body['current_password']:
        raise HttpError(400, 'Current password is incorrect')
    c.user['password'] = c.body['new_password']
    STORE.log(c.user, 'change_password', 'user', c.user['id'])
    return {'message': 'Password changed'}


@route('POST', 'auth/contact-us', auth=False)
def contact_us(c):
    b = c.body
    req = {'id': new_id('ar'), 'full_name': b['full_name'], 'email': b['email'], 'organization': b.get('organization'),
           'role_interest': b.get('role_interest') or 'DOCTOR', 'message': b['message'], 'language': b.get('language', 'en'),
           'status': 'pending', 'tenant_id': STORE.tenant, 'reviewed_by_id': None, 'reviewed_at': None,
           'rejection_reason': None, 'created_user_id': None, 'created_at': now()}
    STORE.access_requests[req['id']] = req
    return {'message': 'Thank you %s, we will contact you at %s' % (b['full_name'], b['email'])}


@route('POST', 'auth/logout')
def logout(c):
    STORE.revoked.add(c.token)
    for refresh in [r for r, uid in STORE.refresh_tokens.items() if uid == c.user['id']]:
        del STORE.refresh_tokens[refresh]
    STORE.log(c.user, 'logout')
    return None


@route('POST', 'auth/refresh', auth=False)
def refresh(c):
    user_id = STORE.refresh_tokens.pop(c.body['refresh_token'], None)
    if not user_id:
        raise HttpError(401, 'Invalid refresh token')
    return STORE.issue_tokens(STORE.users[user_id])


def google_user(id_token):
    claims = jwt_payload(id_token)
    if not claims.get('email'):
        raise HttpError(401, 'Google token carries no email')
    return claims


@route('POST', 'auth/google', auth=False)
def google_login(c):
    claims = google_user(c.body['id_token'])
    user = user_by_email(claims['email'])
    if not user:
        raise HttpError(403, 'No clinic account for %s' % claims['email'])
    if user['google_sign_in_disabled']:
        raise HttpError(403, 'Google sign-in is disabled for this account')
    user['google_linked'] = True
    STORE.log(user, 'google_login')
    return STORE.issue_tokens(user)


@route('POST', 'auth/admin/google', auth=False)
def admin_google_login(c):
    user = user_by_email(google_user(c.body['id_token'])['email'])
    if not user or user['role'] != 'ADMIN':
        raise HttpError(403, 'Not an administrator')
    return STORE.issue_tokens(user)


@route('POST', 'auth/google/link')
def google_link(c):
    claims = google_user(c.body['id_token'])
    if claims['email'].lower() != c.user['email'].lower():
        raise HttpError(400, 'Google account %s does not match %s' % (claims['email'], c.user['email']))
    c.user['google_linked'] = True
    return {'message': 'Google account %s linked' % claims['email']}


@route('GET', 'users/me')
def me(c):
    u = c.user
    return {'id': u['id'], 'email': u['email'], 'full_name': u['full_name'], 'role': u['role'],
            'tenant_id': u['tenant_id'], 'patient_id': None, 'patient': None,
            'google_linked': u['google_linked'], 'google_sign_in_disabled': u['google_sign_in_disabled']}


# ── Patients and worklist ─────────────────────────────────────────────────────

@route('GET', 'worklist')
def list_worklist(c):
    items = [STORE.worklist_dto(w) for w in STORE.worklist.values()]
    return {'items': items, 'total': len(items)}


@route('PATCH', r'worklist/([^/]+)/status')
def update_worklist_status(c, item_id):
    item = need(STORE.worklist.get(item_id), 'Worklist item')
    if c.body['status'] not in ('pending', 'calling', 'skipped', 'in_progress', 'completed', 'cancelled'):
        raise HttpError(422, 'Unknown status %s' % c.body['status'])
    item['status'] = c.body['status']
    STORE.log(c.user, 'worklist_status', 'worklist', item_id, item['status'])
    return {'id': item_id, 'status': item['status']}


@route('GET', 'patients')
def list_patients(c):
    return page([STORE.patient_dto(p) for p in STORE.patients.values()], c.q)


@route('POST', 'patients')
def create_patient(c):
    p = dict(c.body, id=new_id('p'), created_at=now(), diagnoses=[], medications=[])
    STORE.patients[p['id']] = p
    STORE.log(c.user, 'create_patient', 'patient', p['id'])
    return STORE.patient_dto(p)


@route('GET', r'patients/([^/]+)')
def get_patient(c, patient_id):
    return STORE.patient_dto(need(STORE.patients.get(patient_id), 'Patient'))


@route('GET', r'patients/([^/]+)/consultations')
def patient_consultations(c, patient_id):
    need(STORE.patients.get(patient_id), 'Patient')
    items = [STORE.encounter_dto(e) for e in STORE.encounters.values() if e['patient_id'] == patient_id]
    return {'items': items, 'total': len(items)}


# ── Encounters and consultations ──────────────────────────────────────────────

def new_encounter(c):
    patient = need(STORE.patients.get(c.body['patient_id']), 'Patient')
    item = STORE.worklist.get(c.body.get('worklistItemId') or '')
    e = {'id': new_id('enc'), 'patient_id': patient['id'], 'doctor_id': c.user['id'], 'status': 'draft',
         'chief_complaint': c.body.get('chief_complaint') or (item and item['description']),
         'soap_subjective': None, 'soap_objective': None, 'soap_assessment': None, 'soap_icd10_codes': None,
         'soap_plan': None, 'doctor_notes': None, 'ai_draft': None, 'created_at': now(), 'updated_at': now(),
         'medications': [], 'lab_radiology': [], 'worklist_item_id': item and item['id']}
    STORE.encounters[e['id']] = e
    STORE.log(c.user, 'create_encounter', 'encounter', e['id'])
    return e


def encounter(encounter_id):
    return need(STORE.encounters.get(encounter_id), 'Encounter')


def set_soap(e, soap):
    for key, field in (('subjective', 'soap_subjective'), ('objective', 'soap_objective'),
                       ('assessment', 'soap_assessment'), ('icd10Codes', 'soap_icd10_codes'),
                       ('plan', 'soap_plan'), ('doctor_notes', 'doctor_notes')):
        if soap.get(key) is not None:
            e[field] = soap[key]
    e['updated_at'] = now()


def medication_order(e, b):
    return {'id': new_id('med'), 'consultation_id': e['id'], 'patient_id': e['patient_id'],
            'medication_name': b['medicationName'], 'catalog_id': b.get('catalogId'), 'brand_name': b.get('brandName'),
            'dosage_form': b.get('dosageForm'), 'strength': b.get('strength'), 'route': b.get('route'),
            'dosage': b.get('dosage'), 'frequency': b.get('frequency'), 'duration': b.get('duration'),
            'duration_days': b.get('durationDays'), 'is_prn': b.get('isPrn', False), 'quantity': b.get('quantity'),
            'instructions': b.get('instructions'), 'status': 'draft' if e['status'] == 'draft' else 'ordered',
            'created_at': now()}


def lab_order(e, b):
    return {'id': new_id('lro'), 'consultation_id': e['id'], 'patient_id': e['patient_id'],
            'order_type': b['orderType'], 'test_code': b.get('testCode'), 'test_name': b['testName'],
            'priority': b.get('priority') or 'routine', 'instructions': b.get('instructions'),
            'status': 'draft' if e['status'] == 'draft' else 'ordered', 'created_at': now()}


def bundle(c, e, complete):
    if e['status'] != 'draft':
        raise HttpError(409, 'Encounter %s is already %s' % (e['id'], e['status']))
    if c.body.get('soap'):
        set_soap(e, c.body['soap'])
    e['medications'] = [medication_order(e, m) for m in c.body.get('medicationOrders', [])]
    e['lab_radiology'] = [lab_order(e, o) for o in c.body.get('labRadiologyOrders', [])]
    if complete:
        e['status'] = 'completed'
        for order in e['medications'] + e['lab_radiology']:
            order['status'] = 'ordered'
        item = STORE.worklist.get(c.body.get('worklistItemId') or e['worklist_item_id'] or '')
        if item:
            item['status'] = 'completed'
    e['updated_at'] = now()
    STORE.log(c.user, 'submit_bundle' if complete else 'save_draft', 'encounter', e['id'])
    return STORE.encounter_dto(e)


def create_encounter(c):
    return STORE.encounter_dto(new_encounter(c), detail=False)


def get_encounter(c, encounter_id):
    return STORE.encounter_dto(encounter(encounter_id))


def update_soap(c, encounter_id):
    e = encounter(encounter_id)
    set_soap(e, c.body)
    return STORE.encounter_dto(e, detail=False)


def add_medication(c, encounter_id):
    e = encounter(encounter_id)
    e['medications'].append(medication_order(e, c.body))
    return e['medications'][-1]


def add_lab_radiology(c, encounter_id):
    e = encounter(encounter_id)
    e['lab_radiology'].append(lab_order(e, c.body))
    return e['lab_radiology'][-1]


def submit_bundle(c, encounter_id):
    return bundle(c, encounter(encounter_id), c.body.get('complete', True))


for prefix in ('encounters', 'consultations'):
    route('POST', prefix)(create_encounter)
    route('GET', prefix + r'/([^/]+)')(get_encounter)
    route('PUT', prefix + r'/([^/]+)/soap')(update_soap)
    route('POST', prefix + r'/([^/]+)/medications')(add_medication)
    route('POST', prefix + r'/([^/]+)/lab-radiology')(add_lab_radiology)
    route('POST', prefix + r'/([^/]+)/submit-bundle')(submit_bundle)


@route('PUT', r'encounters/([^/]+)/submit-bundle')
def save_bundle_draft(c, encounter_id):
    return bundle(c, encounter(encounter_id), False)


@route('POST', r'(?:encounters|consultations)/([^/]+)/submit')
def submit_encounter(c, encounter_id):
    e = encounter(encounter_id)
    e['status'], e['updated_at'] = 'completed', now()
    return STORE.encounter_dto(e, detail=False)


@route('GET', r'patients/([^/]+)/encounters/draft')
def draft_encounter(c, patient_id):
    need(STORE.patients.get(patient_id), 'Patient')
    drafts = [e for e in STORE.encounters.values() if e['patient_id'] == patient_id and e['status'] == 'draft']
    return STORE.encounter_dto(need(drafts[-1] if drafts else None, 'Draft encounter'))


# ── EMR voice (speech-to-text and drafting are stand-ins) ─────────────────────

def transcript_of(c, encounter_id=None):
    audio = c.files.get('file')
    if audio is None:
        raise HttpError(422, 'No recording in the request')
    data = audio['data']
    seconds = 0.0
    if data[:4] == b'RIFF' and data[8:12] == b'WAVE' and len(data) >= 44:
        rate = int.from_bytes(data[24:28], 'little')
        per_second = int.from_bytes(data[28:32], 'little') or 1
        seconds = (len(data) - 44) / per_second
        audio['format'] = 'WAV %d Hz' % rate
    language = c.form.get('preferred_language') or 'id'
    e = STORE.encounters.get(encounter_id or '')
    complaint = e and e['chief_complaint']
    text = ('[speech-to-text stand-in] Received %s "%s": %d bytes, %.1f s of audio, language %s.'
            % (audio.get('format', audio['content_type']), audio['filename'], len(data), seconds, language))
    if c.form.get('live_transcript'):
        text += ' Live transcript: %s' % c.form['live_transcript']
    return text, seconds, language, complaint


def soap_draft(text, complaint, e):
    codes = [i['code'] for i in STORE.icd10 if any(k in (complaint or '').lower() for k in i['keywords'])]
    orders = e and [m['medication_name'] for m in e['medications']] + [o['test_name'] for o in e['lab_radiology']]
    return {'subjective': 'Chief complaint: %s. Dictation: %s' % (complaint or 'not recorded', text),
            'objective': 'To be completed from the examination.',
            'assessment': ', '.join(i['title'] for i in STORE.icd10 if i['code'] in codes) or 'No matching diagnosis',
            'plan': 'Orders: %s.' % (', '.join(orders) if orders else 'none yet'),
            'icd10_codes': codes}


@route('POST', r'emr/voice/encounters/([^/]+)/recording/jobs')
def submit_job(c, encounter_id):
    e = encounter(encounter_id)
    text, seconds, language, complaint = transcript_of(c, encounter_id)
    job = {'jobId': new_id('job'), 'encounterId': encounter_id, 'status': 'queued', 'progress': 0, 'step': 'queued',
           'message': 'Recording received', 'preferredLanguage': language,
           'generateDraft': c.form.get('generate_draft', 'true') == 'true', 'result': None, 'error': None,
           'pushSent': False, 'createdAt': now(), 'updatedAt': now(), 'completedAt': None,
           'transcript': text, 'seconds': seconds, 'complaint': complaint}
    STORE.jobs[encounter_id] = job
    e['ai_draft'] = None
    return {'jobId': job['jobId'], 'encounterId': encounter_id, 'status': 'queued',
            'pollUrl': '/emr/voice/encounters/%s/recording/jobs' % encounter_id,
            'recommendedPollIntervalSeconds': STORE.poll_interval}


@route('GET', r'emr/voice/encounters/([^/]+)/recording/jobs')
def job_status(c, encounter_id):
    job = need(STORE.jobs.get(encounter_id), 'Voice job')
    # Each poll moves the job one step on: queued, transcribing, drafting, then done.
    if job['status'] in ('queued', 'processing'):
        steps = ['queued', 'transcribing', 'drafting']
        nxt = steps.index(job['step']) + 1
        if job['seconds'] <= 0:
            job.update(status='failed', error='The recording holds no audio', message='Transcription failed')
        elif nxt < len(steps):
            job.update(status='processing', step=steps[nxt], progress=33 * nxt,
                       message='Transcribing audio' if steps[nxt] == 'transcribing' else 'Drafting SOAP')
        else:
            e = STORE.encounters[encounter_id]
            draft = soap_draft(job['transcript'], job['complaint'], e) if job['generateDraft'] else None
            e['ai_draft'] = draft and json.dumps(draft)
            job.update(status='completed', step='completed', progress=100, message='Draft ready',
                       result={'transcript': job['transcript'], 'draft': draft}, completedAt=now())
        job['updatedAt'] = now()
    return {k: v for k, v in job.items() if k not in ('transcript', 'seconds', 'complaint')}


def process(c, encounter_id=None):
    text, seconds, language, complaint = transcript_of(c, encounter_id)
    e = STORE.encounters.get(encounter_id or '')
    draft = soap_draft(text, complaint or c.form.get('patient_context'), e) if c.form.get('generate_draft') == 'true' else None
    return text, language, draft


@route('POST', r'emr/voice/encounters/([^/]+)/recording')
def process_recording(c, encounter_id):
    encounter(encounter_id)
    text, language, draft = process(c, encounter_id)
    return {'transcript': text, 'context': {'encounter_id': encounter_id}, 'language': language,
            'encounterId': encounter_id, 'draft': draft}


def sse(text, draft):
    events = ['data: %s\n\n' % json.dumps({'type': 'transcript', 'text': text})]
    if draft:
        events.append('data: %s\n\n' % json.dumps({'type': 'draft', 'draft': draft}))
    return Text(''.join(events) + 'data: [DONE]\n\n', 'text/event-stream')


@route('POST', r'emr/voice/encounters/([^/]+)/recording/stream')
def stream_encounter_recording(c, encounter_id):
    encounter(encounter_id)
    text, _, draft = process(c, encounter_id)
    return sse(text, draft)


@route('POST', r'emr/voice/recording/stream')
def stream_recording(c):
    text, _, draft = process(c)
    return sse(text, draft)


# ── Catalogs, medications, ICD-10, lab, pharmacy ──────────────────────────────

@route('GET', 'catalogs/laboratory')
def lab_catalog(c):
    cats = [dict(cat, tests=[dict(t, no=n + 1, category=cat['name']) for n, t in enumerate(cat['tests'])],
                 testCount=len(cat['tests'])) for cat in STORE.seed['lab_catalog']]
    return {'categories': cats, 'totalTests': sum(len(cat['tests']) for cat in cats)}


@route('GET', 'catalogs/radiology')
def radiology_catalog(c):
    cats = [dict(cat, procedures=[dict(p, category=cat['name']) for p in cat['procedures']])
            for cat in STORE.seed['radiology_catalog']]
    return {'categories': cats, 'totalProcedures': sum(len(cat['procedures']) for cat in cats)}


@route('GET', 'medications/search')
def search_medications(c):
    q, limit = c.q.get('q', '').lower(), int(c.q.get('limit', 20))
    found = [dict(m, no=n + 1) for n, m in enumerate(STORE.medications)
             if q in m['genericName'].lower() or any(q in b.lower() for b in m['brands'])]
    return {'items': found[:limit], 'total': len(found), 'limit': limit}


@route('GET', 'icd10/search')
def search_icd10(c):
    q, limit = c.q.get('q', '').lower(), int(c.q.get('limit', 20))
    found = [{'code': i['code'], 'title': i['title']} for i in STORE.icd10
             if q in i['code'].lower() or q in i['title'].lower() or any(q in k for k in i['keywords'])]
    return {'items': found[:limit], 'total': len(found)}


@route('GET', r'icd10/([^/]+)')
def lookup_icd10(c, code):
    i = need(next((i for i in STORE.icd10 if i['code'].lower() == code.lower()), None), 'ICD-10 code')
    return {'code': i['code'], 'title': i['title']}


def lab_tests():
    return [dict(t, category=cat['name']) for cat in STORE.seed['lab_catalog'] for t in cat['tests']]


@route('GET', 'lab/tests/search')
def search_lab_tests(c):
    q, limit = c.q.get('q', '').lower(), int(c.q.get('limit', 20))
    found = [t for t in lab_tests() if q in t['name'].lower() or q in (t.get('abbreviation') or '').lower()]
    return {'items': found[:limit], 'total': len(found)}


@route('POST', 'lab/orders')
def create_lab_order(c):
    need(STORE.patients.get(c.body['patientId']), 'Patient')
    tests = {t['id']: t for t in lab_tests()}
    unknown = [code for code in c.body['testCodes'] if code not in tests]
    if unknown:
        raise HttpError(422, 'Unknown test codes: %s' % ', '.join(unknown))
    order = {'id': new_id('lab'), 'patient_id': c.body['patientId'], 'status': 'ordered', 'created_at': now(),
             'tests': [{'code': code, 'name': tests[code]['name']} for code in c.body['testCodes']]}
    STORE.lab_orders[order['id']] = order
    return order


@route('GET', r'lab/orders/([^/]+)')
def get_lab_order(c, order_id):
    return need(STORE.lab_orders.get(order_id), 'Lab order')


@route('GET', 'pharmacy/search')
def search_pharmacy(c):
    q = c.q.get('q', '').lower()
    found = [{'id': m['id'], 'name': m['genericName'], 'strengths': m['strengths'], 'in_stock': True}
             for m in STORE.medications if q in m['genericName'].lower()]
    return {'items': found, 'total': len(found)}


@route('POST', 'pharmacy/orders')
def create_pharmacy_order(c):
    need(STORE.patients.get(c.body['patientId']), 'Patient')
    med = need(next((m for m in STORE.medications if m['id'] == c.body['medicationId']), None), 'Medication')
    order = {'id': new_id('rx'), 'patient_id': c.body['patientId'], 'medication_id': med['id'],
             'medication_name': med['genericName'], 'quantity': c.body.get('quantity', 1), 'status': 'received',
             'created_at': now()}
    STORE.pharmacy_orders[order['id']] = order
    return order


@route('GET', r'pharmacy/orders/([^/]+)')
def get_pharmacy_order(c, order_id):
    return need(STORE.pharmacy_orders.get(order_id), 'Pharmacy order')


# ── Reports, AI, clinical review and intelligence ─────────────────────────────

def report(report_id):
    return need(STORE.reports.get(report_id), 'Report')


@route('POST', 'reports')
def create_report(c):
    r = {'id': new_id('r'), 'title': c.body['title'], 'patient_id': c.body.get('patient_id'), 'uploaded_by': c.user['id'],
         'status': 'uploaded', 'file_reference': c.body.get('file_reference'), 'created_at': now(), 'files': [],
         'validated': None, 'analyses': []}
    STORE.reports[r['id']] = r
    STORE.log(c.user, 'create_report', 'report', r['id'])
    return STORE.report_dto(r)


@route('GET', r'reports/([^/]+)')
def get_report(c, report_id):
    return STORE.report_dto(report(report_id))


@route('POST', r'reports/([^/]+)/upload')
def upload_report_file(c, report_id):
    r = report(report_id)
    f = need(c.files.get('file'), 'File')
    r['files'].append({'filename': f['filename'], 'size_bytes': len(f['data']),
                       'text': f['data'].decode('utf-8', 'replace')})
    r['status'] = 'uploaded'
    return {'report_id': report_id, 'filename': f['filename'], 'size_bytes': len(f['data'])}


@route('GET', r'reports/([^/]+)/files')
def list_report_files(c, report_id):
    return [{'filename': f['filename'], 'size_bytes': f['size_bytes']} for f in report(report_id)['files']]


@route('DELETE', r'reports/([^/]+)/files')
def delete_report_file(c, report_id):
    r = report(report_id)
    before = len(r['files'])
    r['files'] = [f for f in r['files'] if f['filename'] != c.q.get('filename')]
    if len(r['files']) == before:
        raise HttpError(404, 'File not found')
    return {'deleted': c.q.get('filename'), 'remaining': len(r['files'])}


def analysis_of(f):
    findings = STORE.findings(f['text'])
    summary = '%d finding(s), %d outside the range' % (len(findings), sum(x['status'] != 'normal' for x in findings))
    return {'filename': f['filename'], 'size_bytes': f['size_bytes'], 'char_count': len(f['text']),
            'extract_preview': f['text'][:200], 'summary': {'en': summary, 'id': summary}, 'key_findings': findings}


@route('POST', r'reports/([^/]+)/file-analyses/build')
def build_file_analyses(c, report_id):
    r = report(report_id)
    r['analyses'] = [analysis_of(f) for f in r['files']]
    return {'report_id': report_id, 'analyses': len(r['analyses'])}


@route('PUT', r'reports/([^/]+)/file-analyses')
def update_file_analyses(c, report_id):
    r = report(report_id)
    r['analyses'] = c.body['analyses']
    return {'report_id': report_id, 'analyses': len(r['analyses'])}


@route('POST', r'reports/([^/]+)/document-extract')
def extract_document(c, report_id):
    r = report(report_id)
    text = STORE.report_text(r)
    return {'report_id': report_id, 'text': text, 'findings': STORE.findings(text)}


@route('GET', r'reports/([^/]+)/(?:document-extract|ocr)/stream')
def stream_text(c, report_id):
    text = STORE.report_text(report(report_id))
    return Text(''.join('data: %s\n\n' % json.dumps({'text': line}) for line in text.split('. ') if line) + 'data: [DONE]\n\n',
                'text/event-stream')


@route('POST', r'reports/([^/]+)/validate')
def validate_report(c, report_id):
    r = report(report_id)
    r['status'] = 'validated' if c.body.get('approved', True) else 'rejected'
    r['validated'] = {'notes': c.body.get('notes'), 'by': c.user['id'], 'at': now()}
    STORE.log(c.user, 'validate_report', 'report', report_id, r['status'])
    return STORE.report_dto(r)


@route('GET', r'reports/([^/]+)/result')
def report_result(c, report_id):
    r = report(report_id)
    findings = STORE.findings(STORE.report_text(r))
    abnormal = [f for f in findings if f['status'] != 'normal']
    summary = '%d of %d findings outside the reference range.' % (len(abnormal), len(findings))
    actions = ['Review %s' % f['name'] for f in abnormal]
    p = STORE.patients.get(r['patient_id'] or '')
    return {'id': r['id'], 'status': r['status'], 'summary': summary, 'doctor_summary': summary,
            'next_actions': actions, 'summary_bilingual': {'en': summary, 'id': summary},
            'doctor_summary_bilingual': {'en': summary, 'id': summary},
            'next_actions_bilingual': [{'en': a, 'id': a} for a in actions], 'key_findings': findings,
            'confidence_score': 1.0 if findings else 0.0, 'risk_indicator': 'high' if abnormal else 'low',
            'uploaded_files': [{'filename': f['filename'], 'size_bytes': f['size_bytes']} for f in r['files']],
            'file_analyses': r['analyses'],
            'patientIdentity': p and {'name': p['full_name'], 'medicalRecordNumber': p.get('mrn'),
                                      'dateOfBirth': p.get('date_of_birth'), 'gender': p.get('gender'),
                                      'matchedPatientId': p['id'], 'matchLevel': 'exact', 'requiresReview': False,
                                      'overallConfidence': 1.0, 'fileCount': len(r['files'])}}


@route('GET', r'reports/([^/]+)/biomarkers')
def report_biomarkers(c, report_id):
    findings = STORE.findings(STORE.report_text(report(report_id)))
    return {'report_id': report_id, 'country': c.q.get('country', 'default'), 'biomarkers': findings}


@route('POST', 'clinical/biomarkers/parse')
def parse_biomarkers(c):
    parsed = []
    for f in c.body['findings']:
        text = '%s %s (%s)' % (f.get('name', ''), f.get('value', ''), f.get('reference_range', ''))
        parsed.extend(STORE.findings(text) or [dict(f, status='unknown')])
    return {'country': c.body.get('country', 'default'), 'biomarkers': parsed}


@route('GET', r'patients/([^/]+)/early-warnings')
def early_warnings(c, patient_id):
    need(STORE.patients.get(patient_id), 'Patient')
    return {'patient_id': patient_id, 'alerts': STORE.warnings(patient_id)}


@route('GET', 'clinical-review/queue')
def review_queue(c):
    items = []
    for r in STORE.reports.values():
        findings = STORE.findings(STORE.report_text(r))
        abnormal = [f for f in findings if f['status'] != 'normal']
        items.append({'report_id': r['id'], 'patient_id': r['patient_id'], 'title': r['title'], 'status': r['status'],
                      'risk_indicator': 'high' if abnormal else 'low', 'finding_count': len(findings),
                      'created_at': r['created_at'],
                      'ai_summary_preview': ', '.join('%s %s' % (f['name'], f['value']) for f in abnormal) or None})
    items = items[:int(c.q.get('limit', 50))]
    return {'items': items, 'total': len(STORE.reports),
            'pending_count': sum(r['status'] in ('uploaded', 'pending_review') for r in STORE.reports.values())}


@route('POST', 'ai/sessions')
def create_ai_session(c):
    s = {'id': new_id('ai'), 'status': 'active', 'patient_reference': c.body.get('patient_reference'),
         'preferred_language': c.body.get('preferred_language', 'id'), 'messages': []}
    STORE.ai_sessions[s['id']] = s
    return {k: s[k] for k in ('id', 'status', 'patient_reference', 'preferred_language')}


@route('GET', r'ai/sessions/([^/]+)')
def get_ai_session(c, session_id):
    s = need(STORE.ai_sessions.get(session_id), 'AI session')
    return {k: s[k] for k in ('id', 'status', 'patient_reference', 'preferred_language')}


def analysis(b):
    need(STORE.ai_sessions.get(b['sessionId']), 'AI session')
    text = b.get('content') or (STORE.report_text(report(b['reportId'])) if b.get('reportId') else '')
    findings = STORE.findings(text)
    abnormal = [f for f in findings if f['status'] != 'normal']
    summary = '[analysis stand-in] %d finding(s) read, %d outside the range.' % (len(findings), len(abnormal))
    return {'summary': summary, 'doctorSummary': '; '.join('%s %s (%s)' % (f['name'], f['value'], f['status']) for f in findings) or summary,
            'nextActions': ['Review %s' % f['name'] for f in abnormal]}


@route('POST', 'ai/analyze')
def ai_analyze(c):
    return analysis(c.body)


@route('POST', 'ai/analyze/stream')
def ai_analyze_stream(c):
    a = analysis(c.body)
    return Text('data: %s\n\ndata: [DONE]\n\n' % json.dumps(a), 'text/event-stream')


def chat_reply(b):
    s = need(STORE.ai_sessions.get(b['sessionId']), 'AI session')
    s['messages'].append(b['message'])
    reply = '[chat stand-in] Message %d of this session received (%d words).' % (len(s['messages']), len(b['message'].split()))
    return {'session_id': s['id'], 'reply': reply, 'message_count': len(s['messages'])}


@route('POST', 'ai/chat')
def ai_chat(c):
    return chat_reply(c.body)


@route('POST', 'ai/chat/stream')
def ai_chat_stream(c):
    return Text('data: %s\n\ndata: [DONE]\n\n' % json.dumps(chat_reply(c.body)), 'text/event-stream')


# ── Health intelligence, twin, timeline, concierge ────────────────────────────

@route('GET', r'patients/([^/]+)/health-intelligence')
def health_intelligence(c, patient_id):
    return STORE.dashboard(patient_id, c.q.get('locale', 'en'))


@route('POST', r'patients/([^/]+)/health-intelligence/refresh')
def refresh_intelligence(c, patient_id):
    profile = STORE.profile(need(STORE.patients.get(patient_id), 'Patient')['id'])
    profile['intelligence_summary'] = '%d warning(s) from %d trend(s)' % (len(STORE.warnings(patient_id)), len(STORE.trends(patient_id)))
    profile['intelligence_generated_at'] = now()
    return {'dashboard': STORE.dashboard(patient_id, c.q.get('locale', 'en')), 'refreshed': True}


@route('GET', r'patients/([^/]+)/health-profile')
def get_health_profile(c, patient_id):
    return STORE.profile(need(STORE.patients.get(patient_id), 'Patient')['id'])


@route('PUT', r'patients/([^/]+)/health-profile')
def update_health_profile(c, patient_id):
    profile = STORE.profile(need(STORE.patients.get(patient_id), 'Patient')['id'])
    profile.update({k: v for k, v in c.body.items() if v is not None})
    if profile['height_cm'] and profile['weight_kg']:
        profile['bmi'] = round(profile['weight_kg'] / (profile['height_cm'] / 100) ** 2, 1)
    return profile


@route('POST', r'patients/([^/]+)/action-plans')
def generate_action_plan(c, patient_id):
    need(STORE.patients.get(patient_id), 'Patient')
    focus = [t['name'] for t in STORE.trends(patient_id) if t['points'][-1]['status'] != 'normal'] or ['General wellness']
    plan_id = new_id('plan')
    items = [{'id': new_id('item'), 'week_number': n + 1, 'category': 'lifestyle', 'title': 'Improve %s' % f,
              'description': None, 'status': 'pending', 'due_date': None} for n, f in enumerate(focus)]
    plan = {'id': plan_id, 'patient_id': patient_id, 'title': '%s plan' % c.body.get('program_type', 'wellness'),
            'program_type': c.body.get('program_type', 'wellness'), 'status': 'active', 'focus_areas': focus,
            'start_date': date.today().isoformat(), 'end_date': None, 'items': items, 'progress_percent': 0.0}
    STORE.action_plans[plan_id] = plan
    return plan


@route('PATCH', r'action-plan-items/([^/]+)')
def update_action_plan_item(c, item_id):
    for plan in STORE.action_plans.values():
        for item in plan['items']:
            if item['id'] == item_id:
                item['status'] = c.body['status']
                plan['progress_percent'] = 100.0 * sum(i['status'] == 'completed' for i in plan['items']) / len(plan['items'])
                return {'id': item_id, 'status': item['status'], 'plan_progress_percent': plan['progress_percent']}
    raise HttpError(404, 'Action plan item not found')


@route('GET', r'patients/([^/]+)/health-twin')
def get_health_twin(c, patient_id):
    p = need(STORE.patients.get(patient_id), 'Patient')
    twin = STORE.twins.setdefault(patient_id, {'version': 1, 'ethnicity': p.get('ethnicity'), 'exercise': None,
                                               'smoking': None, 'alcohol': None, 'updated': now()})
    profile = STORE.profiles.get(patient_id) or {}
    return {'patient_id': patient_id,
            'demographics': {'age': STORE.age(p), 'gender': p.get('gender'), 'ethnicity': twin['ethnicity']},
            'lifestyle': {'exercise': twin['exercise'], 'smoking': twin['smoking'], 'alcohol': twin['alcohol'],
                          'sleep_hours_avg': profile.get('sleep_hours_avg'), 'activity_level': profile.get('activity_level')},
            'medical': {'diagnoses': p.get('diagnoses', []), 'medications': p.get('medications', []),
                        'allergies': [a.strip() for a in (p.get('allergies') or '').split(',') if a.strip()]},
            'health_profile': STORE.profiles.get(patient_id), 'biomarker_history': STORE.trends(patient_id),
            'risk_assessments': STORE.risks(patient_id), 'twin_version': twin['version'], 'last_updated': twin['updated']}


@route('PATCH', r'patients/([^/]+)/health-twin')
def update_health_twin(c, patient_id):
    get_health_twin(c, patient_id)
    twin = STORE.twins[patient_id]
    twin.update({k: v for k, v in c.body.items() if v is not None})
    twin['version'] += 1
    twin['updated'] = now()
    return get_health_twin(c, patient_id)


@route('GET', r'patients/([^/]+)/timeline')
def timeline(c, patient_id):
    need(STORE.patients.get(patient_id), 'Patient')
    events = [{'id': r['id'], 'event_type': 'report', 'title': r['title'], 'occurred_at': r['created_at'],
               'status': r['status'], 'summary': None, 'report_id': r['id']}
              for r in STORE.reports.values() if r['patient_id'] == patient_id]
    events += [{'id': e['id'], 'event_type': 'encounter', 'title': e['chief_complaint'] or 'Encounter',
                'occurred_at': e['created_at'], 'status': e['status'], 'summary': e['soap_assessment'], 'report_id': None}
               for e in STORE.encounters.values() if e['patient_id'] == patient_id]
    trends = STORE.trends(patient_id)
    return {'patient_id': patient_id, 'events': sorted(events, key=lambda x: x['occurred_at'] or ''),
            'biomarker_trends': trends, 'trend_categories': {'lab': [t['code'] for t in trends]},
            'report_count': sum(r['patient_id'] == patient_id for r in STORE.reports.values())}


@route('GET', r'patients/([^/]+)/concierge')
def concierge(c, patient_id):
    need(STORE.patients.get(patient_id), 'Patient')
    warnings = STORE.warnings(patient_id)
    goals = [{'category': 'biomarker', 'title': 'Bring %s back in range' % w['code'], 'description': w['message'],
              'target': 'Within reference range'} for w in warnings]
    return {'patient_id': patient_id, 'concierge_level': 1 + len(STORE.risks(patient_id)),
            'daily': {'date': date.today().isoformat(), 'exercise_goal': '30 minutes walking',
                      'water_intake': '2 litres', 'sleep_suggestion': '7-8 hours', 'goals': goals},
            'weekly': {'week_label': 'Week %d' % date.today().isocalendar()[1],
                       'progress_summary': '%d open warning(s)' % len(warnings), 'health_score_note': None,
                       'improvement_suggestions': [g['title'] for g in goals]},
            'reminders': [{'id': 'rem-%s' % w['code'], 'reminder_type': 'lab', 'title': 'Recheck %s' % w['code'],
                           'due_at': None, 'status': 'pending'} for w in warnings]}


# ── Telemedicine, enterprise, platform ────────────────────────────────────────

@route('POST', 'telemedicine/sessions')
def create_telemedicine(c):
    need(STORE.patients.get(c.body['patientId']), 'Patient')
    s = {'id': new_id('tm'), 'status': 'scheduled' if c.body.get('appointmentDate') else 'active',
         'patient_id': c.body['patientId'], 'started_at': c.body.get('appointmentDate') or now()}
    STORE.telemedicine[s['id']] = s
    return s


@route('GET', r'telemedicine/sessions/([^/]+)')
def get_telemedicine(c, session_id):
    return need(STORE.telemedicine.get(session_id), 'Telemedicine session')


@route('POST', r'telemedicine/([^/]+)/end')
def end_telemedicine(c, session_id):
    s = need(STORE.telemedicine.get(session_id), 'Telemedicine session')
    s['status'] = 'ended'
    return s


@route('GET', 'enterprise/dashboard')
def enterprise_dashboard(c):
    screened = len({r['patient_id'] for r in STORE.reports.values() if r['patient_id']})
    return {'workforce_count': STORE.seed['enterprise_workforce'], 'screening_completed': screened,
            'trends': [{'code': t['code'], 'patients': 1} for p in STORE.patients for t in STORE.trends(p)],
            'alerts': [w['message'] for p in STORE.patients for w in STORE.warnings(p)]}


@route('POST', 'enterprise/reports/upload')
def enterprise_upload(c):
    f = need(c.files.get('file'), 'File')
    r = {'id': new_id('r'), 'title': f['filename'], 'patient_id': None, 'uploaded_by': c.user['id'], 'status': 'uploaded',
         'file_reference': f['filename'], 'created_at': now(), 'validated': None, 'analyses': [],
         'files': [{'filename': f['filename'], 'size_bytes': len(f['data']), 'text': f['data'].decode('utf-8', 'replace')}]}
    STORE.reports[r['id']] = r
    return {'report_id': r['id'], 'filename': f['filename'], 'size_bytes': len(f['data']), 'status': r['status']}


@route('GET', r'enterprise/reports/([^/]+)')
def enterprise_report(c, report_id):
    r = report(report_id)
    return dict(STORE.report_dto(r), findings=STORE.findings(STORE.report_text(r)))


def platform_stats(c):
    return {'users': len(STORE.users), 'patients': len(STORE.patients), 'encounters': len(STORE.encounters),
            'reports': len(STORE.reports), 'voice_jobs': len(STORE.jobs)}


def platform_services(c):
    areas = (re.match(r'\^/(?:v1/)?([\w-]+)', pattern.pattern) for _, pattern, _, _ in ROUTES)
    return {'services': sorted({area.group(1) for area in areas if area})}


for prefix in ('', 'v1/'):
    route('GET', prefix + 'platform/stats')(platform_stats)
    route('GET', prefix + 'platform/services')(platform_services)


# ── Admin and audit ───────────────────────────────────────────────────────────

def admin_only(c):
    if c.user['role'] != 'ADMIN':
        raise HttpError(403, 'Administrators only')


def patient_reports(p):
    return sum(r['patient_id'] == p['id'] for r in STORE.reports.values())


def customer_dto(p):
    return {'id': p['id'], 'tenant_id': STORE.tenant, 'full_name': p['full_name'], 'mrn': p.get('mrn'),
            'date_of_birth': p.get('date_of_birth'), 'gender': p.get('gender'), 'phone': p.get('phone'),
            'insurance_provider': p.get('insurance_provider'), 'report_count': patient_reports(p),
            'has_health_profile': p['id'] in STORE.profiles, 'created_at': p['created_at']}


def record_dto(r):
    p = STORE.patients.get(r['patient_id'] or '')
    u = STORE.users.get(r['uploaded_by'])
    return {'id': r['id'], 'tenant_id': STORE.tenant, 'patient_id': r['patient_id'], 'patient_name': p and p['full_name'],
            'uploaded_by': r['uploaded_by'], 'uploader_name': u and u['full_name'], 'title': r['title'],
            'status': r['status'], 'file_reference': r.get('file_reference'), 'created_at': r['created_at']}


@route('GET', 'admin/stats')
def admin_stats(c):
    admin_only(c)
    return {'user_count': len(STORE.users), 'customer_count': len(STORE.patients),
            'doctor_count': sum(u['role'] == 'DOCTOR' for u in STORE.users.values()),
            'medical_record_count': len(STORE.reports), 'audit_log_count': len(STORE.audit),
            'pending_access_request_count': sum(r['status'] == 'pending' for r in STORE.access_requests.values())}


@route('GET', 'admin/users')
def admin_users(c):
    admin_only(c)
    return page([STORE.user_dto(u) for u in STORE.users.values()], c.q)


@route('POST', 'admin/users')
def admin_create_user(c):
    admin_only(c)
    if user_by_email(c.body['email']):
        raise HttpError(409, 'Email already registered')
    u = {'id': new_id('u'), 'email': c.body['email'], 'password': c.body['password'], 'full_name': c.body['full_name'],
         'role': c.body['role'], 'is_active': c.body.get('is_active', True), 'verified': True, 'created_at': now(),
         'google_linked': False, 'google_sign_in_disabled': False, 'tenant_id': STORE.tenant}
    STORE.users[u['id']] = u
    STORE.log(c.user, 'create_user', 'user', u['id'])
    return STORE.user_dto(u)


@route('PATCH', r'admin/users/([^/]+)')
def admin_update_user(c, user_id):
    admin_only(c)
    u = need(STORE.users.get(user_id), 'User')
    u.update({k: v for k, v in c.body.items() if v is not None})
    STORE.log(c.user, 'update_user', 'user', user_id)
    return STORE.user_dto(u)


@route('DELETE', r'admin/users/([^/]+)')
def admin_delete_user(c, user_id):
    admin_only(c)
    need(STORE.users.pop(user_id, None), 'User')
    STORE.log(c.user, 'delete_user', 'user', user_id)
    return None


@route('DELETE', r'admin/users/([^/]+)/google')
def admin_unlink_google(c, user_id):
    admin_only(c)
    u = need(STORE.users.get(user_id), 'User')
    u['google_linked'] = False
    return STORE.user_dto(u)


@route('GET', 'admin/doctors')
def admin_doctors(c):
    admin_only(c)
    return page([{k: v for k, v in STORE.user_dto(u).items() if k not in ('google_linked', 'google_sign_in_disabled')}
                 for u in STORE.users.values() if u['role'] == 'DOCTOR'], c.q)


@route('GET', 'admin/customers')
def admin_customers(c):
    admin_only(c)
    return page([customer_dto(p) for p in STORE.patients.values()], c.q)


@route('GET', r'admin/customers/([^/]+)')
def admin_customer(c, customer_id):
    admin_only(c)
    p = need(STORE.patients.get(customer_id), 'Customer')
    profile = STORE.profiles.get(customer_id)
    return dict(customer_dto(p), allergies=p.get('allergies'), medical_alerts=p.get('medical_alerts'),
                health_profile=profile and {k: profile[k] for k in ('id', 'height_cm', 'weight_kg', 'activity_level',
                                                                     'chronic_conditions', 'health_goals')},
                biomarker_count=sum(len(b['points']) for b in STORE.biomarkers if b['patient_id'] == customer_id),
                consultation_count=sum(e['patient_id'] == customer_id for e in STORE.encounters.values()))


@route('GET', r'admin/(?:medical-records|reports)')
def admin_records(c):
    admin_only(c)
    return page([record_dto(r) for r in STORE.reports.values()], c.q)


@route('GET', 'admin/audit-logs')
def admin_audit(c):
    admin_only(c)
    return page([e for e in STORE.audit if not c.q.get('action') or e['action'] == c.q['action']], c.q)


@route('GET', 'audit/logs')
def audit_logs(c):
    entries = [{k: e[k] for k in ('id', 'action', 'user_id', 'resource_type', 'resource_id', 'details', 'timestamp')}
               for e in STORE.audit if not c.q.get('action') or e['action'] == c.q['action']]
    return {'items': entries[-int(c.q.get('limit', 50)):], 'total': len(entries)}


@route('GET', 'admin/access-requests')
def admin_access_requests(c):
    admin_only(c)
    return page([r for r in STORE.access_requests.values() if not c.q.get('status') or r['status'] == c.q['status']], c.q)


@route('GET', r'admin/access-requests/([^/]+)')
def admin_access_request(c, request_id):
    admin_only(c)
    return need(STORE.access_requests.get(request_id), 'Access request')


@route('POST', r'admin/access-requests/([^/]+)/(approve|reject)')
def admin_review_access_request(c, request_id, verdict):
    admin_only(c)
    r = need(STORE.access_requests.get(request_id), 'Access request')
    if r['status'] != 'pending':
        raise HttpError(409, 'Access request already %s' % r['status'])
    r.update(reviewed_by_id=c.user['id'], reviewed_at=now())
    if verdict == 'approve':
        u = {'id': new_id('u'), 'email': r['email'], 'password': uuid.uuid4().hex, 'full_name': r['full_name'],
             'role': c.body.get('role') or r['role_interest'], 'is_active': True, 'verified': True, 'created_at': now(),
             'google_linked': False, 'google_sign_in_disabled': False, 'tenant_id': STORE.tenant}
        STORE.users[u['id']] = u
        send_code(u, 'reset', 'password_reset', r['language'])
        r.update(status='approved', created_user_id=u['id'])
    else:
        r.update(status='rejected', rejection_reason=c.body.get('reason'))
    return r


@route('GET', 'admin/notifications/logs')
def admin_notification_logs(c):
    admin_only(c)
    logs = [n for n in STORE.notifications if (not c.q.get('status') or n['status'] == c.q['status'])
            and (not c.q.get('recipient') or n['recipient'] == c.q['recipient'])]
    return {'items': logs[-int(c.q.get('limit', 50)):], 'total': len(logs)}


@route('POST', r'admin/notifications/logs/([^/]+)/retry')
def admin_retry_notification(c, log_id):
    admin_only(c)
    n = need(next((n for n in STORE.notifications if n['id'] == log_id), None), 'Notification log')
    n['attempts'] += 1
    n['status'] = 'sent'
    return n


@route('GET', 'admin/notifications/templates')
def admin_templates(c):
    admin_only(c)
    return {'templates': [{'code': code, 'languages': sorted(t)} for code, t in STORE.templates.items()]}


@route('GET', r'admin/notifications/templates/([^/]+)/preview')
def admin_template_preview(c, code):
    admin_only(c)
    t = need(STORE.templates.get(code), 'Template')
    language = c.q.get('language', 'en')
    return {'code': code, 'language': language, 'body': t.get(language, t['en']).format(token='123456')}


# ── HTTP ──────────────────────────────────────────────────────────────────────

class Call:
    pass


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, fmt, *args):
        pass

    def reply(self, status, payload, reason=None):
        if isinstance(payload, Text):
            data, content_type = payload.text.encode(), payload.content_type
        else:
            data, content_type = json.dumps(payload).encode(), 'application/json'
        # The reason phrase carries the error's detail, which is what the app's clients read.
        self.send_response(status, reason)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self, method):
        url = urlparse(self.path)
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        c = Call()
        c.q = {k: v[0] for k, v in parse_qs(url.query).items()}
        c.body, c.form, c.files = {}, {}, {}
        content_type = self.headers.get('Content-Type', '')
        try:
            if content_type.startswith('multipart/'):
                message = BytesParser(policy=HTTP).parsebytes(
                    b'Content-Type: ' + content_type.encode() + b'\r\n\r\n' + raw)
                for part in message.iter_parts():
                    name = part.get_param('name', header='content-disposition')
                    if part.get_filename():
                        c.files[name] = {'filename': part.get_filename(), 'content_type': part.get_content_type(),
                                         'data': part.get_payload(decode=True) or b''}
                    else:
                        c.form[name] = (part.get_payload(decode=True) or b'').decode()
            elif raw:
                c.body = json.loads(raw)
            for verb, pattern, fn, auth in ROUTES:
                match = pattern.match(url.path)
                if verb == method and match:
                    with LOCK:
                        if auth:
                            c.user = STORE.user_for(self.headers.get('Authorization'))
                            c.token = self.headers['Authorization'][len('Bearer '):]
                        result = fn(c, *match.groups())
                    return self.reply(200, result)
            raise HttpError(404, 'No endpoint %s %s' % (method, url.path))
        except HttpError as e:
            self.reply(e.status, {'detail': e.detail}, e.detail)
        except (KeyError, ValueError, TypeError) as e:
            self.reply(422, {'detail': 'Invalid request: %s' % e}, 'Invalid request')

    def do_GET(self):
        self.handle_any('GET')

    def do_POST(self):
        self.handle_any('POST')

    def do_PUT(self):
        self.handle_any('PUT')

    def do_PATCH(self):
        self.handle_any('PATCH')

    def do_DELETE(self):
        self.handle_any('DELETE')


def main():
    global STORE, SECRET
    parser = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    parser.add_argument('--port', type=int, default=0)
    parser.add_argument('--token-ttl', type=float, default=900, help='access token lifetime in seconds')
    parser.add_argument('--poll-interval', type=int, default=1, help='recommended voice-job poll interval')
    parser.add_argument('--secret', help='token signing secret (default: random)')
    parser.add_argument('--seed', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json'))
    args = parser.parse_args()
    if args.secret:
        SECRET = args.secret.encode()
    with open(args.seed, encoding='utf-8') as f:
        STORE = Store(json.load(f), args.token_ttl, args.poll_interval)
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('listening on http://127.0.0.1:%d/' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
