/*
 * Converts a gripper node's data model in two fixed steps: parameters first, through a converter
 * bound to the given gripper data model, then payload weight to mass, both applied to the same
 * DataModel instance.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.urcap.api.domain.data.DataModel;

public class GripperDataModelConverter implements DataModelConverter {
    private final PayloadWeightToMassConverter weightToMassConverter = new PayloadWeightToMassConverter();
    private final ParamsConverter paramsConverter;

    public GripperDataModelConverter(GripperDataModelImpl gripperDataModel) {
        paramsConverter = new ParamsConverter(gripperDataModel);
    }

    @Override
    public void convertDataModel(DataModel dataModel) {
        paramsConverter.convertDataModel(dataModel);
        weightToMassConverter.convertDataModel(dataModel);
    }
}
