// Stand-in for the face-beauty filter group (not obtainable): only the members this app calls.
package beauty.filter.base;

public class FilterGroup {
}
