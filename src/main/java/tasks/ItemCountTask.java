/*
 * Background task that builds a LanguageProvider and returns its default-language value as the
 * Integer result.
 */
package tasks;

import app.language2.LanguageProvider;
import app.task.AsyncTaskWrapper;

public class ItemCountTask extends AsyncTaskWrapper<Void, Integer> {
    @Override
    protected Integer doInBackground(Void... voids) {
        LanguageProvider provider = new LanguageProvider();
        return provider.getDefaultLanguage();
    }
}
