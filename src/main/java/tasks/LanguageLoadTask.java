/*
 * Background task that ignores its arguments, builds a new LanguageProvider inside doInBackground
 * and returns that provider's language list as the task result.
 */
package tasks;

import app.language2.LanguageProvider;
import app.task.AsyncTaskWrapper;

import com.valrerex.musicvideomaker.language.bean.Language;

import java.util.List;

public class LanguageLoadTask extends AsyncTaskWrapper<Object, List<Language>> {
    @Override
    protected List<Language> doInBackground(Object... objects) {
        LanguageProvider provider = new LanguageProvider();
        return provider.getLanguages();
    }
}
