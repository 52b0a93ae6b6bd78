package unnamed;

/**
 * Receives the clicked row's plain text, with the highlight markup already stripped.
 */
public interface OnSuggestionClickListener {

    /**
     * This is called when a suggestion selected.
     *
     * @param suggestion the selected suggestion word.
     */
    void onSuggestionClick(String suggestion);
}
