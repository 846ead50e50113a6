/*
 * Keeps one public, mutable LexiconSet in a ViewModel, which outlives configuration changes.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import app.dict.LexiconSet;

public class MainViewModel extends ViewModel {

    public LexiconSet dictionary;
}
