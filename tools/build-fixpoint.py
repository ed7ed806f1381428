#!/usr/bin/env python3
# Recomputes build-exclude.txt: compiles, excludes the files that fail, repeats until the build passes.
# Usage: python3 tools/build-fixpoint.py [project folder] [seed file]; then group the list under # reason lines.
# Starts from all sources less the seed file's (one path a line, e.g. the library copies known not to
# compile: copies of library classes in the build make javac blame the files that use those classes).
# Writes each excluded file with its first error to target/build-fixpoint.txt.
import subprocess,re,os,sys
seed=os.path.abspath(sys.argv[2]) if len(sys.argv)>2 else None
os.chdir(sys.argv[1] if len(sys.argv)>1 else '.')
bad={}
if seed:
    for l in open(seed):
        if l.strip(): bad[l.split('\t')[0]]=l.split('\t',1)[1].strip() if '\t' in l else 'seed'
def write():
    open('build-exclude.txt','w').write(''.join(f+'\n' for f in sorted(bad)))
for it in range(80):
    write()
    # classes of files excluded since the last run must not linger in target/
    for d in ['target/kotlin-classes','target/classes/unnamed','target/classes/com/dornenex','target/classes/com/norveto',
              'target/classes/com/example','target/classes/com/health','target/classes/a','target/classes/kotlinx/android']:
        subprocess.run(['rm','-rf',d])
    r=subprocess.run(['mvn','-o','-q','compile'],capture_output=True,text=True)
    out=re.sub(r'\x1b\[[0-9;]*m','',r.stdout+r.stderr)
    new={}
    for m in re.finditer(r'^\s+class (\S+), unresolved supertypes: (.*)$',out,re.M):
        fq=m.group(1); parts=fq.split('.')
        f=None
        for k in range(len(parts),0,-1):
            for ext in ('.java','.kt'):
                cand='/'.join(parts[:k])+ext
                if os.path.exists('src/main/java/'+cand): f=cand;break
            if f: break
        if not f:
            g=subprocess.run(['grep','-rlE',r'(class|interface|object) '+parts[-1]+r'\b','src/main/java/'+'/'.join(parts[:-1])],capture_output=True,text=True).stdout.split()
            f=g[0][len('src/main/java/'):] if g else None
        if f and f not in bad: new.setdefault(f,'supertypes: '+m.group(2)[:200])
    for m in re.finditer(r'/filtered-src/(\S+?\.kt): \(\d+, \d+\) (.*)',out):
        new.setdefault(m.group(1),'kt: '+m.group(2)[:200])
    for m in re.finditer(r'\[ERROR\] \S*?/filtered-src/(\S+?\.java):\[\d+,\d+\] (.*)',out):
        new.setdefault(m.group(1),'java: '+m.group(2)[:200])
    print(f'iter {it}: bad={len(bad)} new={len(new)} rc={r.returncode}',flush=True)
    if not new:
        if r.returncode!=0: print(out[-3000:])
        break
    bad.update(new)
write()
open('target/build-fixpoint.txt','w').write('\n'.join(f'{f}\t{e}' for f,e in sorted(bad.items()))+'\n')
