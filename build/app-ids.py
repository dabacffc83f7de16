"""Writes com.brisavia.consumerapp.AppIds from the aapt-made R: the code's name for R.id and R.styleable."""
import re, sys
r = open(sys.argv[1]).read()
def body(name):
    m = re.search(r'public static final class %s \{(.*?)\n    \}' % name, r, re.S)
    return m.group(1) if m else ''
ids, styleable = body('id'), body('styleable')
out = ['package com.brisavia.consumerapp;', '', '/** R under the name the code uses; generated at build time. */', 'public final class AppIds {']
for cls, text in (('ViewIds', ids), ('id', ids), ('Styleable', styleable), ('Styleables', styleable)):
    out += ['    public static final class %s {%s' % (cls, text), '    }']
out += [ids, '}', '']
open(sys.argv[2], 'w').write('\n'.join(out))
