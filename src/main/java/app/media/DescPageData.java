package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;
import java.util.List;

/** The item description's view model: its blocks and the id of the data they came from. */
public class DescPageData extends ComponentBaseViewModel {
    public List<DescModel2> descItems = new ArrayList<>();
    public String dataId;

    public DescPageData(ComponentModel componentModel, DataContext dataContext) {
        super(componentModel, dataContext);
    }
}
