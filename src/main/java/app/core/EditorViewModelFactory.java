/*
 * Holds the context, session, project and dispatcher needed to build an EditorViewModel. It also
 * supplies the ProjectListener that pushes a changed project into the session and the dispatcher's
 * player.
 */
package app.core;

import android.content.Context;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建EditorViewModel
 * 初始化基本数据
 */
public class EditorViewModelFactory {
    private Project project;
    private Context context;
    private Session session;
    /**
     * Passed by reference to each view model, so entries added here after createViewModel are seen
     * by view models already built.
     */
    public List<Object> extras = new ArrayList<>();
    private PlayerEventDispatcher dispatcher;

    public EditorViewModelFactory(Context context, Session session, Project proj, PlayerEventDispatcher dispatcher) {
        this.context = context;
        this.project = proj;
        this.dispatcher = dispatcher;
        this.session = session;
    }

    public EditorViewModel.ProjectListener projectReadyListener = new EditorViewModel.ProjectListener() {
        @Override
        public void onProjectChanged(Project proj) {
            // The new project replaces the stored one, so a later createViewModel builds on it.
            // The session and the player are then pointed at the same object.
            project = proj;
            session.setProject(project);
            dispatcher.getPlayer().setProject(project);
        }
    };

    /**
     * 创建EditorViewModel
     */
    public EditorViewModel createViewModel() {

        // Each call builds a fresh view model on the project currently stored and attaches the
        // shared projectReadyListener.
        EditorViewModel viewModel = new EditorViewModel(this.context, this.session, project, dispatcher, extras);
        viewModel.setProjectListener(projectReadyListener);
        return viewModel;
    }

}
