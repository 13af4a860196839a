/*
 * Holds the session, project, delegating provider and an ordered plugin list, and creates
 * EditorViewModel instances from them. Each new editor gets projectListener, so when an editor
 * reports a ready project, the model swaps in that project, sets it on the session and binds it to
 * the provider.
 */
package app.media;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;

import java.util.ArrayList;
import java.util.List;

public class EditorModel2 {

    private Project project;

    private SessionClient session;

    private DelegatingProvider containerProvider;
    public List<PluginHandler2> items;

    public EditorModel2(SessionClient session, Project project, DelegatingProvider containerProvider) {
        this.project = project;
        this.session = session;
        this.containerProvider = containerProvider;
        this.items = new ArrayList<>();
    }

    public EditorViewModel newEditor() {
        EditorViewModel editorViewModel = new EditorViewModel(session, project, containerProvider, items);
        editorViewModel.setListener(projectListener);
        return editorViewModel;
    }

    public void addItem(PluginHandler2 item){
        items.add(item);
    }

    /**
     * Leaves items null, so addItem after release throws NullPointerException.
     */
    public void release(){
        items.clear();
        items=null;
    }

    public EditorViewModel.ProjectListener projectListener = new EditorViewModel.ProjectListener() {
        @Override
        public void onProjectReady(Project project1) {
            project=project1;
            session.setProject(project);
            containerProvider.bindProject(project);
        }
    };
}
