package viewmodel;

import androidx.lifecycle.ViewModel;

import app.LexiconSet;

/**
 * A ViewModel outlives configuration changes, so the repository assigned here is kept across them.
 */
public class MainViewModel extends ViewModel {

    public LexiconSet repository;
}
