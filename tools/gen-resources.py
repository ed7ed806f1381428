#!/usr/bin/env python3
"""Writes placeholder resources for every R.<type>.<name> the code names and res/ lacks.
Output files: res/values/gen_*.xml, res/layout/<name>.xml, res/anim, res/drawable(-mdpi), res/mipmap-mdpi."""
import re,os,glob,zlib,struct,hashlib,sys,collections
root=sys.argv[1] if len(sys.argv)>1 else '.'
os.chdir(root)
RES='src/main/res'
srcs={p:open(p,encoding='utf-8',errors='replace').read() for p in glob.glob('src/main/java/**/*.*',recursive=True)+glob.glob('stubs/java/**/*.*',recursive=True)}
# already defined (outside gen_ files)
defined=collections.defaultdict(set)
for f in glob.glob(RES+'/**/*.xml',recursive=True)+glob.glob(RES+'/**/*.png',recursive=True)+glob.glob(RES+'/**/*.wav',recursive=True):
    base=os.path.basename(f); d=os.path.basename(os.path.dirname(f))
    if base.startswith('gen_'): continue
    if d.startswith('values'):
        s=open(f).read()
        for t,n in re.findall(r'<(string|color|dimen|style|declare-styleable|array|string-array|integer|bool)\s+name="([^"]+)"',s):
            t={'declare-styleable':'styleable','string-array':'array'}.get(t,t)
            defined[t].add(n.replace('.','_'))
        for t,n in re.findall(r'<item\s+(?:type="(\w+)"\s+name="([^"]+)"|name="[^"]+"\s+type="\w+")',s):
            if t: defined[t].add(n)
        for t,n in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"',s): defined[n].add(t)
        for n in re.findall(r'@\+id/(\w+)',s): defined['id'].add(n)
        for n in re.findall(r'<attr\s+name="(\w+)"\s+format=',s)+re.findall(r'<attr\s+format="[^"]*"\s+name="(\w+)"',s): defined['attr'].add(n)
    else:
        typ=d.split('-')[0]
        if f.endswith('.xml') or f.endswith('.png') or f.endswith('.wav'):
            defined[typ].add(os.path.splitext(base)[0].split('.')[0])
        if f.endswith('.xml'):
            for n in re.findall(r'@\+id/(\w+)',open(f).read()): defined['id'].add(n)
refs=collections.defaultdict(set)
for p,s in srcs.items():
    for t,n in re.findall(r'(?<!android\.)\bR\.(\w+)\.(\w+)',s): refs[t].add(n)
def need(t): return sorted(n for n in refs[t] if n not in defined[t])
def esc(s): return s.replace('&','&amp;').replace('<','&lt;').replace("'","\\'").replace('"','\\"')
def words(n):
    n=re.sub(r'([a-z])([A-Z])',r'\1 \2',n).replace('_',' ').strip()
    n=re.sub(r'\s+',' ',n)
    return (n[:1].upper()+n[1:].lower()) if n else n
def hexcol(n):
    h=hashlib.md5(n.encode()).digest()
    pal=['#1E88E5','#43A047','#E53935','#FB8C00','#8E24AA','#00897B','#3949AB','#6D4C41','#5998F5','#14CCAD']
    return pal[h[0]%len(pal)]
def colorfor(n):
    l=n.lower()
    m=re.search(r'([0-9a-fA-F]{6})(?![0-9a-fA-F])',n)
    if m: return '#'+m.group(1).upper()
    if 'white' in l: return '#FFFFFF'
    if 'black' in l or 'font' in l or 'dark' in l: return '#222222'
    if 'transp' in l: return '#00000000'
    if 'gray' in l or 'grey' in l: return '#9E9E9E'
    if 'blue' in l: return '#1E88E5'
    if 'red' in l: return '#E53935'
    if 'green' in l or 'aqua' in l: return '#14CCAD'
    if 'yellow' in l: return '#FFB247'
    return hexcol(n)
os.makedirs(RES+'/values',exist_ok=True)
def values(fname,body):
    path=f'{RES}/values/{fname}'
    if not body.strip():
        if os.path.exists(path): os.remove(path)
        return
    open(path,'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Plain placeholder values for the names the code uses -->\n<resources>\n'+body+'</resources>\n')
# strings: count format args
fmt=collections.Counter()
for s in srcs.values():
    for m in re.finditer(r'getString\(R\.string\.(\w+)\s*,([^;]*)',s):
        fmt[m.group(1)]=max(fmt[m.group(1)],1+m.group(2).count(',') if m.group(2).strip() else 0)
    for m in re.finditer(r'String\.format\((?:Locale\.\w+\s*,\s*)?[\w.()]*getString\(R\.string\.(\w+)\)\s*,',s):
        fmt[m.group(1)]=max(fmt[m.group(1)],1)
body=''
for n in need('string'):
    t=esc(words(n))
    k=fmt.get(n,0)
    if k: t=t+' '+' '.join(f'%{i+1}$s' for i in range(k))
    body+=f'    <string name="{n}">{t}</string>\n'
values('gen_strings.xml',body)
values('gen_colors.xml',''.join(f'    <color name="{n}">{colorfor(n)}</color>\n' for n in need('color')))
def dimfor(n):
    m=re.search(r'(\d+)',n); v=m.group(1) if m else '8'
    return v+('sp' if 'sp' in n or 'text' in n else 'dp')
values('gen_dimens.xml',''.join(f'    <dimen name="{n}">{dimfor(n)}</dimen>\n' for n in need('dimen')))
styles=''
for n in need('style'):
    if '_' in n and n[0].isupper() and n.replace('_','.') in defined['style']: continue
    styles+=f'''    <style name="{n.replace('_','.') if n[0].isupper() else n}" parent="Theme.AppCompat.Light.Dialog">
        <item name="android:windowNoTitle">true</item>
        <item name="android:windowBackground">@android:color/transparent</item>
        <item name="android:backgroundDimEnabled">true</item>
    </style>\n'''
values('gen_styles.xml',styles)
# styleables
sty={}
for s in srcs.values():
    for base,attr in re.findall(r'R\.styleable\.([A-Za-z]+)_(\w+)',s):
        sty.setdefault(base,{})[attr]=None
    for m in re.finditer(r'(get\w+)\(\s*R\.styleable\.([A-Za-z]+)_(\w+)',s):
        g=m.group(1); f={'getColor':'color','getColorStateList':'color','getDimension':'dimension','getDimensionPixelSize':'dimension','getDimensionPixelOffset':'dimension','getInt':'integer','getInteger':'integer','getBoolean':'boolean','getString':'string','getFloat':'float','getDrawable':'reference','getResourceId':'reference','getText':'string'}.get(g,'string')
        sty.setdefault(m.group(2),{})[m.group(3)]=f
for n in refs['styleable']:
    if '_' not in n: sty.setdefault(n,{})
body=''
for base,attrs in sorted(sty.items()):
    if base in defined['styleable']: continue
    if not attrs: attrs={'styleType':'integer'}
    body+=f'    <declare-styleable name="{base}">\n'+''.join((f'        <attr name="{a}" />\n' if a in defined['attr'] else f'        <attr name="{a}" format="{f or "string"}" />\n') for a,f in sorted(attrs.items()))+'    </declare-styleable>\n'
values('gen_attrs.xml',body)
# anims
os.makedirs(RES+'/anim',exist_ok=True)
A='xmlns:android="http://schemas.android.com/apk/res/android"'
def anim(n):
    l=n.lower(); d='android:duration="300"'
    if 'rotate' in l: return f'<rotate {A} {d} android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%" android:pivotY="50%" android:repeatCount="-1" android:interpolator="@android:anim/linear_interpolator" />'
    if 'fade_in' in l: return f'<alpha {A} {d} android:fromAlpha="0" android:toAlpha="1" />'
    if 'fade_out' in l: return f'<alpha {A} {d} android:fromAlpha="1" android:toAlpha="0" />'
    axis='Y' if ('bottom' in l or 'top' in l) else 'X'
    sign='' if ('left_in' in l or 'bottom' in l) else '-'
    if 'right_in' in l: sign='-'
    if 'left_out' in l: sign='-'
    if 'right_out' in l: sign=''
    if l.endswith('_in'): return f'<translate {A} {d} android:from{axis}Delta="{sign}100%p" android:to{axis}Delta="0" />'
    return f'<translate {A} {d} android:from{axis}Delta="0" android:to{axis}Delta="{sign}100%p" />'
for n in need('anim'):
    open(f'{RES}/anim/{n}.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n'+anim(n)+'\n')
# images
def png(w,h,rgb):
    raw=b''.join(b'\x00'+bytes(rgb)*w for _ in range(h))
    def ch(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    return b'\x89PNG\r\n\x1a\n'+ch(b'IHDR',struct.pack('>IIBBBBB',w,h,8,2,0,0,0))+ch(b'IDAT',zlib.compress(raw))+ch(b'IEND',b'')
def rgb(c): c=c.lstrip('#')[-6:]; return (int(c[0:2],16),int(c[2:4],16),int(c[4:6],16))
os.makedirs(RES+'/mipmap-mdpi',exist_ok=True); os.makedirs(RES+'/drawable',exist_ok=True); os.makedirs(RES+'/drawable-mdpi',exist_ok=True)
for n in need('mipmap'):
    open(f'{RES}/mipmap-mdpi/{n}.png','wb').write(png(24,24,rgb(colorfor(n))))
for n in need('drawable'):
    l=n.lower()
    if re.search(r'(bg|background|drawable|radius|round|selector|button|btn)',l):
        m=re.search(r'_r(?:adius_)?(\d+)',l) or re.search(r'radius_(\d+)',l)
        r=m.group(1) if m else '8'
        open(f'{RES}/drawable/{n}.xml','w').write(f'<?xml version="1.0" encoding="utf-8"?>\n<shape {A} android:shape="rectangle">\n    <solid android:color="{colorfor(n) if not "white" in l else "#FFFFFF"}" />\n    <corners android:radius="{r}dp" />\n</shape>\n')
    else:
        open(f'{RES}/drawable-mdpi/{n}.png','wb').write(png(24,24,rgb(colorfor(n))))
print({t:len(need(t)) for t in refs})
