/*
 * A LookupTableFilter that adds no fields or methods of its own.
 */
package app.filter.gpu;

public class AmatorkaFilter extends LookupTableFilter {
}
