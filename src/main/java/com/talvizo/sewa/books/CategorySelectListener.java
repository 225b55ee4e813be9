/*
 * Inherits AuthorSelectListener unchanged, so a new category resets the offset and reloads the
 * books just like an author choice.
 */
package com.talvizo.sewa.books;

/** A choice in the category spinner (also its first automatic one) loads the books from the first page. */
public class CategorySelectListener extends AuthorSelectListener {

    public CategorySelectListener(BooksActivity activity) {
        super(activity);
    }
}
