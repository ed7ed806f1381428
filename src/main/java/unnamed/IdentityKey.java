/*
 * A key that matches on the exact target object, not on its equals, together with an equal tag;
 * hashCode mixes the identity hash with the tag hash so that it agrees with equals, and a null tag
 * throws in both.
 */
package unnamed;

public final class IdentityKey<L> {

  public L target;

  public String tag;

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IdentityKey)) {
      return false;
    }
    IdentityKey identityKey = (IdentityKey)other;
    return target == identityKey.target && this.tag.equals(identityKey.tag);
  }

  @Override
  public final int hashCode() {
    return System.identityHashCode(target) * 31 + this.tag.hashCode();
  }
}
