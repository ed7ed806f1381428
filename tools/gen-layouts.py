#!/usr/bin/env python3
"""Placeholder layouts (just the views the code looks up or binds) and ids for names res/ lacks."""
import re,os,glob,collections,sys
root=sys.argv[1] if len(sys.argv)>1 else '.'
os.chdir(root)
RES='src/main/res'
files={p:open(p,encoding='utf-8',errors='replace').read() for p in glob.glob('src/main/java/**/*.*',recursive=True)}
existing_layouts={os.path.splitext(os.path.basename(f))[0] for f in glob.glob(RES+'/layout/*.xml') if not open(f).read().startswith('<?xml version="1.0" encoding="utf-8"?>\n<!-- gen')}
defined_ids=set()
for f in glob.glob(RES+'/**/*.xml',recursive=True):
    if os.path.basename(f)=='gen_ids.xml': continue
    s=open(f).read()
    if s.startswith('<?xml version="1.0" encoding="utf-8"?>\n<!-- gen'): continue
    defined_ids|=set(re.findall(r'@\+id/(\w+)',s)); defined_ids|=set(re.findall(r'<item\s+type="id"\s+name="(\w+)"',s))
def owner(p):
    d,b=os.path.split(p); b=re.sub(r'\.(java|kt)$','',b)
    b=b.split('$')[0]; b=re.sub(r'_ViewBinding$','',b)
    for ext in ('.java','.kt'):
        if os.path.join(d,b+ext) in files: return os.path.join(d,b+ext)
    return p
ids_by_owner=collections.defaultdict(list); layouts_by_owner=collections.defaultdict(list)
for p,s in files.items():
    o=owner(p)
    for n in re.findall(r'(?<!android\.)\bR\.id\.(\w+)',s):
        if n not in ids_by_owner[o]: ids_by_owner[o].append(n)
    for n in re.findall(r'(?<!android\.)\bR\.layout\.(\w+)',s):
        if n not in layouts_by_owner[o]: layouts_by_owner[o].append(n)
    syn=re.search(r'kotlinx/android/synthetic/main/(\w+)/',p)
    if syn and syn.group(1) not in layouts_by_owner[o]: layouts_by_owner[o].append(syn.group(1))
# type evidence
ANDROID={'View','TextView','ImageView','Button','EditText','LinearLayout','RelativeLayout','FrameLayout','ListView','ScrollView','CheckBox','Switch','SeekBar','ProgressBar','RadioButton','RadioGroup','WebView','VideoView','GridView','Spinner','ImageButton','HorizontalScrollView','TextureView','SurfaceView','ToggleButton','CheckedTextView','TableLayout','ViewFlipper','NumberPicker','DatePicker','TimePicker','RatingBar','ExpandableListView','ViewStub','Space','GridLayout','CompoundButton','ViewGroup','AbsListView','AdapterView'}
ev=collections.defaultdict(collections.Counter); imports={}
T=r'([A-Z][\w.]*)'
for p,s in files.items():
    imports[p]=dict((m.split('.')[-1],m) for m in re.findall(r'^import\s+([\w.]+)',s,re.M))
    pk=re.search(r'^package\s+([\w.]+)',s,re.M); pk=pk.group(1) if pk else ''
    def add(i,t,w=1):
        t=t.split('<')[0]
        full=imports[p].get(t.split('.')[0]) if '.' not in t else t
        if not full:
            if t in ANDROID: full=t
            elif os.path.exists('src/main/java/'+pk.replace('.','/')+'/'+t+'.java') or os.path.exists('src/main/java/'+pk.replace('.','/')+'/'+t+'.kt'): full=pk+'.'+t
            else: full=t
        ev[i][full]+=w
    for m in re.finditer(r'findRequiredViewAsType\(\s*\w+,\s*R\.id\.(\w+),[^,]*,\s*'+T+r'\.class',s): add(m.group(1),m.group(2),5)
    for m in re.finditer(r'@BindView\(R\.id\.(\w+)\)\s*(?:public\s+|protected\s+|private\s+)?'+T+r'\s+\w+',s): add(m.group(1),m.group(2),5)
    for m in re.finditer(r'\(\s*'+T+r'\s*\)\s*[\w.()]*?(?:findViewById|getView|findView)\(\s*(?:[\w.]+,\s*)?R\.id\.(\w+)\)',s): add(m.group(2),m.group(1),3)
    for m in re.finditer(r'(?:findViewById|getView|findView)<'+T+r'>\(\s*R\.id\.(\w+)\)',s): add(m.group(2),m.group(1),3)
    for m in re.finditer(r':\s*'+T+r'\??\s*=\s*[\w.?!()]*?(?:findViewById|getView|findView)\(\s*R\.id\.(\w+)\)',s): add(m.group(2),m.group(1),3)
    for m in re.finditer(r':\s*'+T+r'\s+get\(\)\s*=\s*findViewById\(\s*R\.id\.(\w+)\)',s): add(m.group(2),m.group(1),4)
    for m in re.finditer(r'findViewById\(\s*R\.id\.(\w+)\)\s*as\??\s*'+T,s): add(m.group(1),m.group(2),3)
    for m in re.finditer(r'\b'+T+r'\s+\w+\s*=\s*[\w.()]*?(?:findViewById|getView|findView)\(\s*(?:[\w.]+,\s*)?R\.id\.(\w+)\)',s): add(m.group(2),m.group(1),2)
    for m in re.finditer(r'\b(\w+)\s*=\s*(?:[\w.]+\.)?findViewById\(\s*R\.id\.(\w+)\)',s):
        d=re.search(r'(?:var\s+'+m.group(1)+r'\s*:\s*'+T+r'|\b'+T+r'(?:<[^>]*>)?\s+'+m.group(1)+r'\s*[;=])',s)
        if d: add(m.group(2),d.group(1) or d.group(2),3)
    for m in re.finditer(r'\.(setText|setTextColor|setImageResource|setImageBitmap|setImageDrawable|setChecked|setProgress|setMax)\(\s*R\.id\.(\w+)',s):
        add(m.group(2),{'setText':'TextView','setTextColor':'TextView','setChecked':'CheckBox','setProgress':'ProgressBar','setMax':'ProgressBar'}.get(m.group(1),'ImageView'),1)
MAP={'ViewGroup':'FrameLayout','CompoundButton':'CheckBox','AbsListView':'ListView','AdapterView':'ListView','ViewStub':'View'}
BIG=('RecyclerView','ListView','ViewPager','WebView','SmartRefreshLayout','ScrollView','GridView','Chart','VideoView','SwipeRecyclerView','CalendarView','ExpandableListView','NestedScrollView','CoordinatorLayout')
def prefix_type(i):
    l=i.lower()
    for pre,t in [('tv','TextView'),('txt','TextView'),('text','TextView'),('iv','ImageView'),('img','ImageView'),('image','ImageView'),('btn','Button'),('bt_','Button'),('button','Button'),('et','EditText'),('edit','EditText'),('rv','androidx.recyclerview.widget.RecyclerView'),('recycler','androidx.recyclerview.widget.RecyclerView'),('ll','LinearLayout'),('lin','LinearLayout'),('rl','RelativeLayout'),('fl','FrameLayout'),('cb','CheckBox'),('check','CheckBox'),('sw','Switch'),('switch','Switch'),('sb','SeekBar'),('pb','ProgressBar'),('progress','ProgressBar'),('wv','WebView'),('webview','WebView'),('web','WebView'),('vp','androidx.viewpager.widget.ViewPager'),('viewpager','androidx.viewpager.widget.ViewPager'),('lv','ListView'),('sv','ScrollView'),('rb','RadioButton'),('rg','RadioGroup')]:
        if l==pre or l.startswith(pre+'_') or re.match(pre+r'[A-Z0-9]',i) :
            return t
    if 'title' in l or 'name' in l or 'tip' in l or 'hint' in l: return 'TextView'
    return 'TextView'
def vtype(i):
    c=ev.get(i)
    if c:
        # a custom view usually extends the framework view that other casts name: prefer it
        best=[t for t,_ in sorted(c.most_common(),key=lambda x:(not ('.' in x[0] and not x[0].startswith('android.')),-x[1])) if t not in ('View','android.view.View')]
        t=best[0] if best else 'View'
    else: t=prefix_type(i)
    t=MAP.get(t,t)
    return t
def words(n):
    n=re.sub(r'^(btn|bt|tv|button)_?','',n); n=n.replace('_',' ').strip()
    return (n[:1].upper()+n[1:]) if n else 'OK'
placed=set(); out=0
os.makedirs(RES+'/layout',exist_ok=True)
all_layouts=collections.OrderedDict()
for o,ls in layouts_by_owner.items():
    for l in ls: all_layouts.setdefault(l,[]).append(o)
for l,owners in sorted(all_layouts.items()):
    if l in existing_layouts: continue
    ids=[]
    for o in owners:
        for i in ids_by_owner.get(o,[]):
            if i not in ids: ids.append(i)
    item=l.startswith(('item','adapter','footer','header','dialog','show_case','pop','view','layout_item','welcom'))
    lines=[]
    for i in ids:
        t=vtype(i); simple=t.split('.')[-1]
        big=any(b in simple for b in BIG)
        h='0dp" android:layout_weight="1' if (big and not item) else ('200dp' if big else 'wrap_content')
        extra=''
        if simple in ('Button','ImageButton') or (simple.endswith('Button') and simple!='RadioButton'): extra=f' android:text="{words(i)}"' if simple!='ImageButton' else ''
        if simple in ('ImageView','ImageButton') or simple.endswith('ImageView'):
            lines.append(f'    <{t}\n        android:id="@+id/{i}"\n        android:layout_width="24dp"\n        android:layout_height="24dp"\n        android:background="#DDDDDD" />')
        else:
            lines.append(f'    <{t}\n        android:id="@+id/{i}"\n        android:layout_width="match_parent"\n        android:layout_height="{h}"{extra} />')
        placed.add(i)
    hh='wrap_content' if item else 'match_parent'
    body='\n'.join(lines)
    open(f'{RES}/layout/{l}.xml','w').write(f'<?xml version="1.0" encoding="utf-8"?>\n<!-- generated placeholder: the views the code looks up or binds -->\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="{hh}"\n    android:orientation="vertical">\n{body}\n</LinearLayout>\n')
    out+=1
allids=set()
for s in files.values(): allids|=set(re.findall(r'\bR\.id\.(\w+)',s))
rest=sorted(allids-placed-defined_ids)
open(RES+'/values/gen_ids.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+''.join(f'    <item type="id" name="{i}" />\n' for i in rest)+'</resources>\n')
print('layouts',out,'ids in layouts',len(placed),'ids only declared',len(rest))
