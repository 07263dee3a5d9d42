/*
 * Maps an explanation page id to the ordered list of items that page shows, each a resource id
 * paired with a view type. provide_content dispatches on the id to one builder per page, and every
 * builder creates a new array on each call, so a caller may change the result without affecting
 * later calls. The builders share no state and need no call order; each page puts its single
 * spacer between two sections, except the sum-rule page, which ends with it.
 */
package drateren.feuerkoenig.drateren;

class StudyContent {

    /**
     *  Provides the views for the content of an explanation page.
     *  The entries are string references (view type 0), image references (view type 1)
     *  and spaces between two sections (view type 2 with content id -99).
     */

    static ViewIdentifier[] provide_content(int view_index) {
        // The case labels must be compile-time constants in Config; ID_PAGE_CHAIN_RULE and any id
        // not listed fall to the default and get the chain-rule page.
        switch (view_index) {
            case Config.ID_PAGE_EXPLAIN: return ids_views_explain();
            case Config.ID_PAGE_CONSTANTS: return ids_views_constants();
            case Config.ID_PAGE_POLYNOMIALS: return ids_views_polynomials();
            case Config.ID_PAGE_ROOTS: return ids_views_roots();
            case Config.ID_PAGE_TRIGONOMETRY: return ids_views_trigonometry();
            case Config.ID_PAGE_EXPONENTIAL: return ids_views_exponentials();
            case Config.ID_PAGE_SUM_RULE: return ids_views_sum_rule();
            case Config.ID_PAGE_PRODUCT_RULE: return ids_views_product_rule();
            case Config.ID_PAGE_QUOTIENT_RULE: return ids_views_quotient_rule();
            default: return ids_views_chain_rule();
        }
    }

    /**
     * Pairs one content id with its view type; a type-2 spacer carries -99 in place of a resource
     * id, so content_id may only be used as a resource after checking the type.
     */
    static class ViewIdentifier {
        /**
         * A string resource id for type 0, a drawable resource id for type 1, and -99 for a
         * spacer.
         */
        int content_id;
        /**
         * One of 0, 1 or 2, the only values the builders below use.
         */
        int view_type;

        ViewIdentifier(int content, int type) {
            this.content_id = content;
            this.view_type = type;
        }
    }

    /**
     * Twelve entries; the spacer at index 8 ends a first section of three texts mixed with five
     * images, and the second section runs text, image, text.
     */
    private static ViewIdentifier[] ids_views_explain() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.expl1, 0),
                new ViewIdentifier(R.string.expl2, 0),
                new ViewIdentifier(R.drawable.expl1, 1),
                new ViewIdentifier(R.string.expl2_1, 0),
                new ViewIdentifier(R.drawable.expl2, 1),
                new ViewIdentifier(R.drawable.expl3, 1),
                new ViewIdentifier(R.drawable.expl4, 1),
                new ViewIdentifier(R.drawable.expl5, 1),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.expl3, 0),
                new ViewIdentifier(R.drawable.expl6, 1),
                new ViewIdentifier(R.string.expl4, 0)};
        return ids;
    }

    /**
     * Twelve entries with the spacer at index 6; the first section holds three texts and three
     * images, the second one text followed by four images.
     */
    private static ViewIdentifier[] ids_views_constants() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.const1, 0),
                new ViewIdentifier(R.drawable.const0, 1),
                new ViewIdentifier(R.string.const2, 0),
                new ViewIdentifier(R.string.const3, 0),
                new ViewIdentifier(R.drawable.const1, 1),
                new ViewIdentifier(R.drawable.const2, 1),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.const4, 0),
                new ViewIdentifier(R.drawable.const3, 1),
                new ViewIdentifier(R.drawable.const4, 1),
                new ViewIdentifier(R.drawable.const5, 1),
                new ViewIdentifier(R.drawable.const6, 1)};
        return ids;
    }

    /**
     * Thirteen entries with the spacer at index 6; the first section holds three texts and three
     * images, the second poly_4 with one image and poly_5 with three.
     */
    private static ViewIdentifier[] ids_views_polynomials() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.poly_1, 0),
                new ViewIdentifier(R.drawable.poly1, 1),
                new ViewIdentifier(R.drawable.poly2, 1),
                new ViewIdentifier(R.string.poly_2, 0),
                new ViewIdentifier(R.string.poly_3, 0),
                new ViewIdentifier(R.drawable.poly3, 1),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.poly_4, 0),
                new ViewIdentifier(R.drawable.poly4, 1),
                new ViewIdentifier(R.string.poly_5, 0),
                new ViewIdentifier(R.drawable.poly5, 1),
                new ViewIdentifier(R.drawable.poly6, 1),
                new ViewIdentifier(R.drawable.poly7, 1)};
        return ids;
    }

    /**
     * Ten entries; three text-image pairs precede the spacer at index 6, and one text with two
     * images follows it.
     */
    private static ViewIdentifier[] ids_views_roots() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.root1, 0),
                new ViewIdentifier(R.drawable.rt1, 1),
                new ViewIdentifier(R.string.root2, 0),
                new ViewIdentifier(R.drawable.rt2, 1),
                new ViewIdentifier(R.string.root3, 0),
                new ViewIdentifier(R.drawable.rt3, 1),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.root4, 0),
                new ViewIdentifier(R.drawable.rt4, 1),
                new ViewIdentifier(R.drawable.rt5, 1)};
        return ids;
    }

    /**
     * Fourteen entries with the spacer at index 6; the first section is a text, four images and a
     * text, the second a text, four images, a text and a final image.
     */
    private static ViewIdentifier[] ids_views_trigonometry() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.trigon_1, 0),
                new ViewIdentifier(R.drawable.trigon1, 1),
                new ViewIdentifier(R.drawable.trigon2, 1),
                new ViewIdentifier(R.drawable.trigon3, 1),
                new ViewIdentifier(R.drawable.trigon4, 1),
                new ViewIdentifier(R.string.trigon_2, 0),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.trigon_3, 0),
                new ViewIdentifier(R.drawable.trigon5, 1),
                new ViewIdentifier(R.drawable.trigon6, 1),
                new ViewIdentifier(R.drawable.trigon7, 1),
                new ViewIdentifier(R.drawable.trigon8, 1),
                new ViewIdentifier(R.string.trigon_4, 0),
                new ViewIdentifier(R.drawable.trigon9, 1)};
        return ids;
    }

    /**
     * Fifteen entries, tied with the chain-rule page for the most; the spacer sits at index 6
     * after two texts with two images each, then three texts follow with two, two and one image.
     */
    private static ViewIdentifier[] ids_views_exponentials() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.exp1, 0),
                new ViewIdentifier(R.drawable.exp1, 1),
                new ViewIdentifier(R.drawable.exp2, 1),
                new ViewIdentifier(R.string.exp2, 0),
                new ViewIdentifier(R.drawable.exp3, 1),
                new ViewIdentifier(R.drawable.exp4, 1),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.exp3, 0),
                new ViewIdentifier(R.drawable.exp5, 1),
                new ViewIdentifier(R.drawable.exp6, 1),
                new ViewIdentifier(R.string.exp4, 0),
                new ViewIdentifier(R.drawable.exp7, 1),
                new ViewIdentifier(R.drawable.exp8, 1),
                new ViewIdentifier(R.string.exp5, 0),
                new ViewIdentifier(R.drawable.exp9, 1)};
        return ids;
    }

    /**
     * Only five entries: one text and three images, with the spacer as the last entry, so this
     * page has no second section.
     */
    private static ViewIdentifier[] ids_views_sum_rule() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.sum1, 0),
                new ViewIdentifier(R.drawable.sum1, 1),
                new ViewIdentifier(R.drawable.sum2, 1),
                new ViewIdentifier(R.drawable.sum3, 1),
                new ViewIdentifier(-99, 2)};
        return ids;
    }

    /**
     * Eleven entries with the spacer at index 7; the first section has three texts followed by
     * one, two and one image, the second one text and two images.
     */
    private static ViewIdentifier[] ids_views_product_rule() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.productRule1, 0),
                new ViewIdentifier(R.drawable.pr1, 1),
                new ViewIdentifier(R.string.productRule2, 0),
                new ViewIdentifier(R.drawable.pr2, 1),
                new ViewIdentifier(R.drawable.pr3, 1),
                new ViewIdentifier(R.string.productRule3, 0),
                new ViewIdentifier(R.drawable.pr4, 1),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.ProductRule4, 0),
                new ViewIdentifier(R.drawable.pr5, 1),
                new ViewIdentifier(R.drawable.pr6, 1)};
        return ids;
    }

    /**
     * Eleven entries with the spacer at index 6; the first section ends with a text, and the list
     * itself ends with the text qr5 after two images.
     */
    private static ViewIdentifier[] ids_views_quotient_rule() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.qr1, 0),
                new ViewIdentifier(R.drawable.qr1, 1),
                new ViewIdentifier(R.string.qr2, 0),
                new ViewIdentifier(R.drawable.qr2, 1),
                new ViewIdentifier(R.drawable.qr3, 1),
                new ViewIdentifier(R.string.qr3, 0),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.qr4, 0),
                new ViewIdentifier(R.drawable.qr4, 1),
                new ViewIdentifier(R.drawable.qr5, 1),
                new ViewIdentifier(R.string.qr5, 0)};
        return ids;
    }

    /**
     * Fifteen entries, also returned for every unmatched id; four text-image pairs precede the
     * spacer at index 8, then two texts each followed by two images.
     */
    private static ViewIdentifier[] ids_views_chain_rule() {
        ViewIdentifier[] ids = new ViewIdentifier[] {
                new ViewIdentifier(R.string.cr1, 0),
                new ViewIdentifier(R.drawable.cr1, 1),
                new ViewIdentifier(R.string.cr2, 0),
                new ViewIdentifier(R.drawable.cr2, 1),
                new ViewIdentifier(R.string.cr3, 0),
                new ViewIdentifier(R.drawable.cr3, 1),
                new ViewIdentifier(R.string.cr4, 0),
                new ViewIdentifier(R.drawable.cr4, 1),
                new ViewIdentifier(-99, 2),
                new ViewIdentifier(R.string.cr5, 0),
                new ViewIdentifier(R.drawable.cr5, 1),
                new ViewIdentifier(R.drawable.cr6, 1),
                new ViewIdentifier(R.string.cr6, 0),
                new ViewIdentifier(R.drawable.cr7, 1),
                new ViewIdentifier(R.drawable.cr8, 1)};
        return ids;
    }
}
