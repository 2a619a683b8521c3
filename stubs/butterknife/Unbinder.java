// Stand-in for ButterKnife's runtime: the type that the _ViewBinding classes implement.
package butterknife;

public interface Unbinder {
  void unbind();
}
