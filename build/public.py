"""Writes a public.xml that pins, for each name of the given loose R class files that the first
aapt pass defined, the id that the loose file gives it."""
import re, sys
r = open(sys.argv[1]).read()
defined = {}
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', r, re.S):
    defined[m.group(1)] = set(re.findall(r'int (\w+)=', m.group(2)))
print('<resources>')
for arg in sys.argv[2:]:
    path, kind = arg.rsplit(':', 1)
    for name, value in re.findall(r'int (\w+) ?= ?(0x[0-9a-fA-F]+|\d+);', open(path).read()):
        if name in defined.get(kind, ()):
            print('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(value, 0)))
print('</resources>')
